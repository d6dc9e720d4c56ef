/*
 * Looks up the SKU for a serial, builds the view model's AssetDevice from it, then posts
 * skuLoaded.
 */
package pairing

import api.ApiRetryPolicy
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceType

suspend fun getDeviceSku(
    viewModel: SetupDeviceViewModel,
    serial: String,
    ssids: String,
    deviceType: DeviceType
) {
    // Any exception from the lookup leaves the SKU null, so the device is still built and
    // skuLoaded is still posted.
    val sku : String? = try {
        val s : String? = viewModel.deviceApi.userApi.fetchDeviceSku(serial, ssids, ApiRetryPolicy.DEFAULT)
        s
    } catch (e: Exception) {
        null
    }

    viewModel.device = AssetDevice(
        viewModel.homeId, serial, ssids, deviceType, sku
    )
    viewModel.skuLoaded.postValue(true)
}
