package life.roehl.home.api.data.device.scheduler

import ea.b_2

/**
 * scheduleData defaults to null, so a batch can carry only device ids.
 */
data class ScheduleBatchData(
    val deviceIds: List<String>,
    @b_2("timeMachine")
    val scheduleData: ScheduleData? = null,
)
