/*
 * Parcelable schedule whose start is read in seconds from "startedAt", with optional duration and
 * weekly repeat. startTime multiplies by 1000, so 90 becomes 90000.
 */
package life.roehl.home.api.data.device.scheduler

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
data class SchedulerData(
    @SerializedName("startedAt")
    val startTimeInSec: Long,
    val duration: Int?,
    val repeat: WeekData?
): Parcelable {
    // Start time in milliseconds
    val startTime: Long
        get() = startTimeInSec * 1000
}
