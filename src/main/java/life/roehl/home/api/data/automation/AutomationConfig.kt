/*
 * Enumerates the config values a condition can hold; each carries the same string as its Gson name
 * and its type field, and from resolves a raw string back to a value.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class AutomationConfig(val type: String) : Parcelable {
    @SerializedName("existent")
    EXISTENT("existent"),

    @SerializedName("nonexistent")
    NON_EXISTENT("nonexistent"),

    @SerializedName("better")
    BETTER("better"),

    @SerializedName("worse")
    WORSE("worse"),

    @SerializedName("sunrise")
    SUNRISE("sunrise"),

    @SerializedName("sunset")
    SUNSET("sunset"),

    @SerializedName("daytime")
    DAYTIME("daytime"),

    @SerializedName("night")
    NIGHT("night"),

    @SerializedName("manual")
    MANUAL("manual");

    companion object {
        fun from(type: String): AutomationConfig {
            // Matching is exact and unknown strings fall back to EXISTENT instead of failing; for
            // example from("Sunset") yields EXISTENT.
            return AutomationConfig.values().find { x -> x.type == type } ?: EXISTENT
        }
    }
}
