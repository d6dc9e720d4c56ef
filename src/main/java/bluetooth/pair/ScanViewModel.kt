package bluetooth.pair

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ble.BleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.device.DeviceType
import location.LocationStatus

/**
 * State of the Bluetooth scan step (BluetoothScanFragment), shared with SetupDeviceActivity: the
 * adapter's state, location problems, the purifiers found, and the connection that reads the
 * chosen one's info.
 */
@SuppressLint("MissingPermission")
class ScanViewModel(val bleManager: BleManager) : ViewModel() {

    val bluetoothEnabled = MutableLiveData<Boolean>()
    val scanStatus = MutableLiveData<LocationStatus>()

    /** Devices found by the current scan; ScanTimeoutTimer publishes an empty list when none. */
    @JvmField
    val foundDevices = MutableLiveData<List<BluetoothDevice>>()

    @JvmField
    val scanner = Scanner()

    @JvmField
    var timer: CountDownTimer? = null

    /** Gets the device type, product id and device name read from the chosen device. */
    var updateInfo: ((DeviceType, String, String) -> Unit)? = null

    /** Called when the chosen device could not be connected or read. */
    var handleInfoError: Function0<*>? = null

    /** Scans until ScanTimeoutTimer ends it; onTimeout runs then. */
    fun startScan(onFound: (BluetoothDevice) -> Unit, onTimeout: () -> Unit) {
        scanner.stop()
        timer?.cancel()
        scanner.start(onFound)
        timer = ScanTimeoutTimer(this, onTimeout).start()
    }

    /** Stops the scan, connects and reads the device's info, then reports it to updateInfo. */
    fun connect(device: BluetoothDevice, type: DeviceType) {
        scanner.stop()
        timer?.cancel()
        bleManager.callback = InfoReader(type)
        bleManager.connect(device)
    }

    override fun onCleared() {
        scanner.stop()
        timer?.cancel()
    }

    /** BLE scan for purifiers; results arrive on the main thread. */
    inner class Scanner : ScanCallback() {
        private var onFound: ((BluetoothDevice) -> Unit)? = null

        fun start(onFound: (BluetoothDevice) -> Unit) {
            this.onFound = onFound
            bleManager.adapter?.bluetoothLeScanner?.startScan(this)
        }

        fun stop() {
            onFound = null
            bleManager.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(this)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            onFound?.invoke(result.device)
        }
    }

    /** Reads the info characteristic once the services are known; reports on the main thread. */
    private inner class InfoReader(private val type: DeviceType) : BluetoothGattCallback() {
        private var done = false

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) fail()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val characteristic =
                gatt.getService(BleManager.SERVICE_UUID)?.getCharacteristic(BleManager.READ_UUID)
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null ||
                !gatt.readCharacteristic(characteristic)
            ) fail()
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            val info = BleManager.parse(characteristic.value)
            if (done) return
            if (status != BluetoothGatt.GATT_SUCCESS || info.size < 2) return fail()
            done = true
            viewModelScope.launch(Dispatchers.Main) { updateInfo?.invoke(type, info[0], info[1]) }
        }

        private fun fail() {
            if (done) return
            done = true
            viewModelScope.launch(Dispatchers.Main) { handleInfoError?.invoke() }
        }
    }
}
