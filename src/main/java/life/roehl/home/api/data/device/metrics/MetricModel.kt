/*
 * Enum of metric models whose Gson serialized names match their value strings; from maps a raw
 * string back to a constant.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class MetricModel(val value: String) : Parcelable {
    @SerializedName("normal")
    NORMAL("normal"),

    @SerializedName("benchmark")
    BENCHMARK("benchmark");

    companion object {
        /**
         * Matches on value one constant at a time; any unmatched string, such as "Normal" with a
         * capital, returns BENCHMARK instead of throwing.
         */
        fun from(value: String): MetricModel {
            for (model in values()) {
                if (model.value == value) {
                    return model
                }
            }
            return BENCHMARK
        }
    }
}
