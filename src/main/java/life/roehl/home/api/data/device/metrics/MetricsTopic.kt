/*
 * Lists the known metric topics, each holding a wire string that Gson uses as its JSON name and
 * that from() matches against.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class MetricsTopic(val topic: String) : Parcelable {
    @SerializedName("carbon")
    CARBON("carbon"),

    @SerializedName("pm2.5")
    PM25("pm2.5"),

    @SerializedName("voc")
    VOC("voc");

    companion object {
        // Unknown topics fall back to CARBON
        fun from(topic: String): MetricsTopic {
            // The match is exact and case-sensitive, so from("pm2.5") gives PM25 but from("PM2.5")
            // gives CARBON.
            return MetricsTopic.values().find { it.topic == topic } ?: CARBON
        }
    }
}
