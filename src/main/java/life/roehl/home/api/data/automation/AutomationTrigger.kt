/*
 * Lists the automation triggers with their wire strings, which Gson reads through each
 * @SerializedName and from() matches by hand; Parcelize makes the constants passable in a Parcel.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
enum class AutomationTrigger(val type: String) :
    Parcelable {
    @SerializedName("people")
    INFRARED("people"),

    @SerializedName("airQuality")
    AIR_QUALITY("airQuality"),

    @SerializedName("time")
    TIME("time");

    companion object {
        fun from(type: String?): AutomationTrigger {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            return AIR_QUALITY
        }
    }
}
