/*
 * Parcelable payload for several device ids, with two optional execution time strings, one of them
 * marked GMT.
 */
package life.roehl.home.api.data.device.timer

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class TimerBatchData(
    var deviceIds: List<String>,
    var executeAt: String? = null,
    var executeAtGMT: String? = null
) : Parcelable
