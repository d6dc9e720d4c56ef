/*
 * Enumerates device types, each pairing a wire string with a string resource for its display name.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import life.roehl.home.R

@SuppressLint("ParcelCreator")
@Parcelize
enum class DeviceType(
    val type: String, val nameId: Int
) : Parcelable {
    @SerializedName("m001")
    M001("m001", R.string.device_name_m001),
    Unknown("", -1);

    companion object {
        /**
         * Only the empty string yields Unknown; any other unmatched string falls back to M001.
         */
        fun from(type: String) = values().find { it.type == type } ?: M001
    }
}
