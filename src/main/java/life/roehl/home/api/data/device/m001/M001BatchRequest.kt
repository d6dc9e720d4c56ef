package life.roehl.home.api.data.device.m001

import ea.SerialName

import life.roehl.home.api.data.device.EvteMexDevice

/**
 * SerialName maps these fields to controlList and m001ConfigSetting; setting defaults to null.
 */
data class M001BatchRequest(
    @SerialName("controlList")
    val orgDevices: List<EvteMexDevice>,
    @SerialName("m001ConfigSetting")
    val setting: M001ConfigSetting? = null
)
