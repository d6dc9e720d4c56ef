package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import status.ToggleState

/**
 * The Bluetooth link to one purifier at a time. Pairing connects over GATT, reads the device's
 * info from [READ_UUID] and writes the Wi-Fi credentials to [WRITE_UUID], both in [SERVICE_UUID].
 * Events of the connection go to [callback], which the pairing steps set in turn (the scan's info
 * read, then the Wi-Fi step's status poll).
 */
@SuppressLint("MissingPermission")
class BleManager(private val context: Context) {

    var gatt: BluetoothGatt? = null
    var callback: BluetoothGattCallback? = null

    val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    fun checkBluetoothAdapter(): ToggleState {
        val adapter = adapter ?: return ToggleState.NOT_FOUND
        return if (adapter.isEnabled) ToggleState.ENABLED else ToggleState.DISABLED
    }

    /** Drops any earlier connection first; services are discovered once connected. */
    fun connect(device: BluetoothDevice) {
        disconnect()
        gatt = device.connectGatt(context, false, gattCallback)
    }

    /** Closes the connection; the callback stays set. */
    fun disconnect() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }

    /** Leaves the current step: forgets its callback and closes the connection. */
    fun cancel() {
        callback = null
        disconnect()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            }
            callback?.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            callback?.onServicesDiscovered(gatt, status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            callback?.onCharacteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            callback?.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
        val READ_UUID: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")

        /**
         * The device answers in the form the app writes in: quoted values joined by commas, here
         * "productId","deviceName","wifiStatus". A null value gives an empty list.
         */
        fun parse(value: ByteArray?): List<String> =
            value?.toString(Charsets.UTF_8)?.split(",")?.map { it.trim().trim('"') } ?: emptyList()

        /** The wifiStatus the device reports once it has joined the network. */
        const val STATUS_CONNECTED = "connected"

        /** The wifiStatus the device reports when it could not join (e.g. a wrong password). */
        const val STATUS_FAILED = "failed"
    }
}
