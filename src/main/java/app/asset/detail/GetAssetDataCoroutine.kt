package app.asset.detail

import life.roehl.home.account.asset.AssetListActivity
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceType

internal class GetAssetDataCoroutine(private val activity: AssetListActivity) {
    suspend fun run(): MutableList<AssetDevice> = try {
        activity.deviceService.getDevices().toMutableList()
    } catch (e: Exception) {
        e.toString()
        // On failure the list holds one placeholder device with empty strings and type M001, not
        // zero entries.
        mutableListOf(AssetDevice("", "", "", DeviceType.M001, ""))
    }
}
