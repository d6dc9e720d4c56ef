package life.roehl.home.api.data.device.metrics

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as SerialName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class MetricsScope(val scope: String): Parcelable {
    @SerialName("all")
    DAY("all"),

    @SerialName("day")
    WEEK("day"),

    @SerialName("month")
    MONTH("month");

    companion object {
        /**
         * Compares against the scope string, not the constant name, case-sensitively.
         */
        fun from(scope: String): MetricsScope {
            for (type in values()) {
                if (type.scope == scope) {
                    return type
                }
            }
            // Unrecognised strings return DAY instead of throwing.
            return DAY
        }
    }
}
