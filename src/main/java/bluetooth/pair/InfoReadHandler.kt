/*
 * Callback installed as the scan view model's updateInfo. When the fragment's resetWifi is true it
 * asks SetupDeviceViewModel for the PSK, otherwise for the SKU by device type. In both cases it
 * then shows the status text.
 */
package bluetooth.pair

import android.view.View
import life.roehl.home.api.data.device.DeviceType

class InfoReadHandler(private val receiver: BluetoothScanFragment) : (DeviceType, String, String) -> Unit {
    override fun invoke(deviceType: DeviceType, productId: String, name: String) {
        when (receiver.resetWifi) {
            true -> receiver.infoViewModel.retrievePsk(
                productId = productId,
                deviceName = name
            )
            false -> receiver.infoViewModel.fetchDeviceSku(
                productId = productId,
                deviceName = name,
                deviceType = deviceType
            )
        }
        receiver.binding?.statusText?.visibility = View.VISIBLE
    }
}
