/*
 * Scan-result callback that keeps only devices whose name starts with "Roehl", treating a null
 * name as empty. Each device not already listed is added to the adapter, and a copy of the list is
 * published as foundDevices.
 */
package bluetooth.pair

import android.bluetooth.BluetoothDevice

class DeviceFoundHandler(private val receiver: BluetoothScanFragment) : (BluetoothDevice) -> Unit {
    override fun invoke(device: BluetoothDevice) {
        when (device.name.orEmpty().startsWith("Roehl")) {
            true -> if (receiver.deviceAdapter.devices.none { it == device }) {
                receiver.deviceAdapter.add(device)
                receiver.scanViewModel.foundDevices.value =
                    receiver.deviceAdapter.devices.toList()
            }
            else -> Unit
        }
    }
}
