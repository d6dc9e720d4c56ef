/*
 * Gson request body that pairs a device list under "controlList" with an optional shared
 * "m001ConfigSetting".
 */
package life.roehl.home.api.data.device.m001

import com.google.gson.annotations.SerializedName
import life.roehl.home.api.data.device.EvteMexDevice

data class M001BatchV2Request (
    @SerializedName("controlList") val orgDevices: List<EvteMexDevice>,
    @SerializedName("m001ConfigSetting") val setting: M001V2ConfigSetting? = null,
)
