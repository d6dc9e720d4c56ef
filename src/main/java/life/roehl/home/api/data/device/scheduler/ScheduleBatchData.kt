/*
 * Pairs a list of device ids with one optional ScheduleData, which Gson writes under the JSON key
 * timeMachine.
 */
package life.roehl.home.api.data.device.scheduler

import com.google.gson.annotations.SerializedName

data class ScheduleBatchData(
    val deviceIds: List<String>,
    @SerializedName("timeMachine")
    val scheduleData: ScheduleData? = null,
)
