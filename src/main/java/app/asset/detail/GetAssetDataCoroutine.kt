package app.asset.detail

import life.roehl.home.account.asset.AssetListActivity
import life.roehl.home.api.data.device.AssetDevice

internal class GetAssetDataCoroutine(private val activity: AssetListActivity) {
    suspend fun run(): MutableList<AssetDevice> = try {
        activity.deviceService.getDevices().toMutableList()
    } catch (e: Exception) {
        e.toString()
        // On failure the list is empty, so no made-up device shows.
        mutableListOf()
    }
}
