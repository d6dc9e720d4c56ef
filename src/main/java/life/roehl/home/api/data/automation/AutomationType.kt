/*
 * Lists automation kinds with the strings used on the wire; Gson maps JSON values through
 * @SerializedName, while from() scans values() for an exact type match.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
enum class AutomationType(val type: String) :
    Parcelable {
    @SerializedName("defaultOn")
    DEFAULT_ON("defaultOn"),

    @SerializedName("defaultOff")
    DEFAULT_OFF("defaultOff"),

    @SerializedName("nonDefault")
    NORMAL("nonDefault");

    companion object {
        fun from(type: String?): AutomationType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            // Null or unrecognised input, such as from("custom"), resolves to NORMAL.
            return NORMAL
        }
    }
}
