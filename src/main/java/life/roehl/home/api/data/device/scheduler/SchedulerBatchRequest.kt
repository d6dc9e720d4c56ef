package life.roehl.home.api.data.device.scheduler

import life.roehl.home.api.data.device.EvteMexDevice

import yb.b

/**
 * JSON keys differ from the property names ("controlList", "userRequest"), and schedulerData may
 * be left out.
 */
data class SchedulerBatchRequest(
    @b("controlList")
    val orgDevices: List<EvteMexDevice>?,
    @b("userRequest")
    val schedulerData: SchedulerData? = null
)
