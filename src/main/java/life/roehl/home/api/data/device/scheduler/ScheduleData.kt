/*
 * Describes one device schedule: enable flag, config, start and end times with GMT variants,
 * repeat weekdays and a user mode that Gson names "value".
 */
package life.roehl.home.api.data.device.scheduler

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.m001.M001UserMode

/**
 * All properties are var, so instances can be edited in place; only id and deviceId lack defaults
 * and must be passed, even as null.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ScheduleData(
    var id: String?,
    var enable: Boolean? = false,
    var config: String? = "airflow",
    var deviceId: String?,
    var start: String? = null,
    var end: String? = null,
    var repeat: List<Weekday>? = null,
    @SerializedName("value")
    var mode: M001UserMode? = M001UserMode.AUTO,
    var startGMT: String? = null,
    var endGMT: String? = null,
    var type: String = "defaultScene",
    var forceUpdate: Boolean? = false,
) : Parcelable
