/*
 * Enumerates shutdown delays in seconds, with Gson mapping JSON strings like "3600" via
 * @SerializedName and from() mapping integers by exact match.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
enum class ShutDownTime(val value: Int) : Parcelable {
    @SerializedName("0")
    NEVER(0),

    @SerializedName("1800")
    HALF_HOUR(1800),

    @SerializedName("3600")
    ONE_HOUR(3600),

    @SerializedName("7200")
    TWO_HOURS(7200),

    @SerializedName("10800")
    THREE_HOURS(10800);

    companion object {
        fun from(value: Int?): ShutDownTime {
            values().forEach {
                // from(null) skips every constant and returns NEVER, as does an unlisted delay
                // like 900.
                if (value != null && it.value == value) {
                    return it
                }
            }

            return NEVER
        }
    }
}
