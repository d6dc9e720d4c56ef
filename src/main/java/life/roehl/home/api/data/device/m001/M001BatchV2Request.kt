package life.roehl.home.api.data.device.m001

import json.SerialName
import life.roehl.home.api.data.device.EvteMexDevice

/**
 * The JSON keys differ from the property names. setting may be left out, defaulting to null.
 */
data class M001BatchV2Request (
    @SerialName("controlList") val orgDevices: List<EvteMexDevice>,
    @SerialName("m001ConfigSetting") val setting: M001V2ConfigSetting? = null,
)
