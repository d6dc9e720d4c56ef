package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable
import json.SerialName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class M001UserMode(val type: String) : Parcelable {
    /**
     * Each SerialName matches its type, so from() accepts the same strings used in JSON.
     */
    @SerialName("strong") STRONG("strong"),
    @SerialName("sleep") SLEEP("sleep"),
    @SerialName("auto") AUTO("auto"),
    @SerialName("manual") MANUAL("manual");

    companion object{
        /**
         * An unmatched string, including one differing only in case, yields MANUAL instead of
         * failing.
         */
        fun from(type: String) = entries.firstOrNull { it.type == type } ?: MANUAL
    }
}
