// Stand-in for a Roehl air purifier (a device that cannot be had here), on Robolectric's Bluetooth
// shadows, so the app's own scanning and GATT code runs against it. It advertises over BLE under a
// purifier name ("Roehl-" and its device name) and, once the app connects, serves the pairing
// service of ble.BleManager: the read characteristic answers "productId","deviceName","wifiStatus",
// the write characteristic takes the Wi-Fi credentials the app sends ("ssid","pass" and, when the
// app has one, "psk"). It then joins the network it was given when SSID and password match it
// (wifiStatus "connected"), else it reports "failed"; before any write it reports "idle".

package purifier

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import ble.BleManager
import org.robolectric.Shadows.shadowOf

class StandInPurifier(
    val productId: String,
    val deviceName: String,
    private val address: String,
    private val ssid: String,
    private val password: String,
) {
    /** The credentials last written to the purifier, in the order sent (ssid, pass, psk). */
    @Volatile
    var credentials: List<String> = emptyList()

    private val info = BluetoothGattCharacteristic(BleManager.READ_UUID, PROPERTY_READ, PERMISSION_READ)
    private val input = BluetoothGattCharacteristic(BleManager.WRITE_UUID, PROPERTY_WRITE, PERMISSION_WRITE)
    private val service = BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        .apply { addCharacteristic(info); addCharacteristic(input) }

    init {
        report("idle")
    }

    val uuid: String get() = productId + deviceName

    /** Advertises: the adapter's next BLE scan finds it. The adapter must be on. */
    fun advertise(adapter: BluetoothAdapter) {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName("Roehl-$deviceName")
        shadowOf(device).setGattConnectionInterceptor(::accept)
        @Suppress("DEPRECATION")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, 0L))
    }

    /** A connection from the app: offer the service, take its writes, connect a moment later. */
    private fun accept(gatt: BluetoothGatt) {
        val link = shadowOf(gatt)
        val app = link.gattCallback
        link.addDiscoverableService(service)
        link.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

            @Deprecated("Deprecated in Java")
            override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
                app.onCharacteristicRead(gatt, c, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                credentials = String(c.value).split(",").map { it.trim().trim('"') }
                report(if (credentials.getOrNull(0) == ssid && credentials.getOrNull(1) == password) "connected" else "failed")
                app.onCharacteristicWrite(gatt, c, status)
            }
        })
        Handler(Looper.getMainLooper()).post { gatt.connect() }
    }

    private fun report(wifiStatus: String) {
        @Suppress("DEPRECATION")
        info.value = "\"$productId\",\"$deviceName\",\"$wifiStatus\"".toByteArray()
    }
}
