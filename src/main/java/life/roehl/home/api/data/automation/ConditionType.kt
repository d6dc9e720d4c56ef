/*
 * Two condition kinds keyed by wire strings, read by Gson via @SerializedName or by from()'s
 * linear search over values().
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
enum class ConditionType(val type: String) : Parcelable {
    @SerializedName("secondary")
    SECONDARY("secondary"),

    @SerializedName("primary")
    PRIMARY("primary");

    companion object {
        fun from(type: String?): ConditionType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }

            // Any unmatched or null type, for example "tertiary", becomes SECONDARY.
            return SECONDARY
        }
    }
}
