/*
 * Request body that Gson serializes with controlList and m001ConfigSetting keys; setting defaults
 * to null.
 */
package life.roehl.home.api.data.device.m001

import com.google.gson.annotations.SerializedName

import life.roehl.home.api.data.device.EvteMexDevice

data class M001BatchRequest(
    @SerializedName("controlList")
    val orgDevices: List<EvteMexDevice>,
    @SerializedName("m001ConfigSetting")
    val setting: M001ConfigSetting? = null
)
