/*
 * Enum of metric scopes keyed by their scope string for both Gson and from.
 */
package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class MetricsScope(val scope: String): Parcelable {
    @SerializedName("all")
    DAY("all"),

    @SerializedName("day")
    WEEK("day"),

    @SerializedName("month")
    MONTH("month");

    companion object {
        /**
         * Compares against scope, not the constant name, so from("day") returns WEEK and
         * from("all") returns DAY; any other string, including "week", also yields DAY.
         */
        fun from(scope: String): MetricsScope {
            for (type in values()) {
                if (type.scope == scope) {
                    return type
                }
            }
            return DAY
        }
    }
}
