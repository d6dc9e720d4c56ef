/*
 * A parcelable enum of four user modes, each carrying its string; Gson reads and writes them
 * through SerializedName.
 */
package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class M001UserMode(val type: String) : Parcelable {
    @SerializedName("strong") STRONG("strong"),
    @SerializedName("sleep") SLEEP("sleep"),
    @SerializedName("auto") AUTO("auto"),
    @SerializedName("manual") MANUAL("manual");

    companion object{
        /**
         * The match is exact and case-sensitive, so "Sleep" or any unknown string gives MANUAL
         * rather than failing.
         */
        fun from(type: String) = entries.firstOrNull { it.type == type } ?: MANUAL
    }
}
