/*
 * Request body pairing the devices to control, under "controlList", with an optional schedule
 * under "userRequest" that defaults to null.
 */
package life.roehl.home.api.data.device.scheduler

import life.roehl.home.api.data.device.EvteMexDevice

import com.google.gson.annotations.SerializedName

data class SchedulerBatchRequest(
    @SerializedName("controlList")
    val orgDevices: List<EvteMexDevice>?,
    @SerializedName("userRequest")
    val schedulerData: SchedulerData? = null
)
