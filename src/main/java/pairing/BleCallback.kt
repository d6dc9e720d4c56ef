package pairing

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import ble.BleManager

/**
 * The Wi-Fi step's GATT callback: each status read that sendToDevice's timer makes ends the
 * setup once the device reports it has joined the network (success) or could not (failure that
 * may be retried). Any other status keeps the timer polling.
 */
class BleCallback(private val viewModel: SetupDeviceViewModel) : BluetoothGattCallback() {

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        if (status != BluetoothGatt.GATT_SUCCESS || characteristic.uuid != BleManager.READ_UUID) return
        when (BleManager.parse(characteristic.value).getOrNull(2)) {
            BleManager.STATUS_CONNECTED -> viewModel.showResult(true, false)
            BleManager.STATUS_FAILED -> viewModel.showResult(false, true)
        }
    }
}
