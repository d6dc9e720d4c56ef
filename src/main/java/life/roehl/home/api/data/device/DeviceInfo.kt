/*
 * Wraps an optional device contract so it can travel as a Parcelable.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class DeviceInfo(
    val contract: DeviceContract?
) : Parcelable
