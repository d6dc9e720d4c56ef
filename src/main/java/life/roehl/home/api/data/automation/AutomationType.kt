package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as SerialName

@SuppressLint("ParcelCreator")
@Parcelize
enum class AutomationType(val type: String) :
    Parcelable {
    @SerialName("defaultOn")
    DEFAULT_ON("defaultOn"),

    @SerialName("defaultOff")
    DEFAULT_OFF("defaultOff"),

    @SerialName("nonDefault")
    NORMAL("nonDefault");

    companion object {
        fun from(type: String?): AutomationType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            // Null or unrecognised values fall back to NORMAL, so an unknown automation is never
            // treated as a default.
            return NORMAL
        }
    }
}
