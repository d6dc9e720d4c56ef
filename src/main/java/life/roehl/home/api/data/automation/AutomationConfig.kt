package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable

import ea.SerialName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class AutomationConfig(val type: String) : Parcelable {
    @SerialName("existent")
    EXISTENT("existent"),

    @SerialName("nonexistent")
    NON_EXISTENT("nonexistent"),

    @SerialName("better")
    BETTER("better"),

    @SerialName("worse")
    WORSE("worse"),

    @SerialName("sunrise")
    SUNRISE("sunrise"),

    @SerialName("sunset")
    SUNSET("sunset"),

    @SerialName("daytime")
    DAYTIME("daytime"),

    @SerialName("night")
    NIGHT("night"),

    @SerialName("manual")
    MANUAL("manual");

    companion object {
        /**
         * Matching is exact and case-sensitive. An unknown or empty string becomes EXISTENT rather
         * than failing.
         */
        fun from(type: String): AutomationConfig {
            return AutomationConfig.values().find { x -> x.type == type } ?: EXISTENT
        }
    }
}
