/*
 * Parcelable payload for one device whose id may be null, with the same two optional execution
 * time strings.
 */
package life.roehl.home.api.data.device.timer

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class TimerData(
    var deviceId: String?,
    var executeAt: String? = null,
    var executeAtGMT: String? = null
) : Parcelable
