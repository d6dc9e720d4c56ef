/*
 * Drives device setup. The pairing helpers fill device, psk and the LiveData fields, then
 * sendToDevice writes the credentials over BLE and polls a read characteristic until showResult or
 * the timeout ends the attempt. Jobs on ioDispatcher use postValue, while showResult and
 * sendToDevice switch to the main dispatcher. resultCallback must be set before any result is
 * shown, and onCleared stops the timer and disconnects BLE.
 */
package pairing

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DeviceApi
import api.ApiHelper
import api.AuthToken
import app.userapi.DeviceRepository
import ble.BleManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceInfo
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.pair.PairStatus

class SetupDeviceViewModel(
    val bleManager: BleManager,
    val deviceRepository: DeviceRepository,
    val deviceApi: DeviceApi,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    var device: AssetDevice? = null
    var pendingDevice: AssetDevice? = null
    val pairState = MutableLiveData<PairStatus>()
    val statusMessage = MutableLiveData<String>()
    val skuList = MutableLiveData<List<String>>()
    val deviceInfo = MutableLiveData<DeviceInfo>()
    val loading = MutableLiveData<Boolean>()
    val skuLoaded = MutableLiveData<Boolean>()

    var homeId: String = ""
    var psk = ""
    var canRetry = true
    /**
     * Must be assigned before showResult runs, because reading an unset lateinit property throws.
     */
    lateinit var resultCallback: (Boolean, Boolean) -> Unit

    /**
     * Kept so that showResult and onCleared can cancel the timeout started by sendToDevice.
     */
    private var timeoutTimer: CountDownTimer? = null
    val bleCallback = BleCallback(this)

    override fun onCleared() {
        timeoutTimer?.cancel()
        bleManager.disconnect()
    }

    /**
     * Cancels the timer first so its onFinish cannot report again, then reports on the main
     * dispatcher, where assigning loading.value is allowed.
     */
    fun showResult(success: Boolean, retry: Boolean) {
        timeoutTimer?.cancel()
        viewModelScope.launch(Dispatchers.Main) {
            loading.value = false
            resultCallback(success, retry)
        }
    }

    /** Reads the new device's SKU; loading ends when it is done. */
    fun fetchDeviceSku(productId: String, deviceName: String, deviceType: DeviceType) {
        // invokeOnCompletion runs whether the job completes, fails or is cancelled, so loading is
        // always cleared; postValue is used because the handler may run off the main thread.
        viewModelScope.launch(ioDispatcher) {
            getDeviceSku(this@SetupDeviceViewModel, productId, deviceName, deviceType)
        }.invokeOnCompletion { loading.postValue(false) }
    }

    /** Reads the PSK of the device whose Wi-Fi is reset; loading ends when it is done. */
    fun retrievePsk(productId: String, deviceName: String) {
        viewModelScope.launch(ioDispatcher) {
            pairing.retrievePsk(this@SetupDeviceViewModel, productId, deviceName)
        }.invokeOnCompletion { loading.postValue(false) }
    }

    suspend fun bindDevice(hasPsk: Boolean, ssid: String, password: String) =
        pairing.bindDevice(this, hasPsk, ssid, password)

    fun getDeviceInfo(serial: String) {
        // Assigned with value, so this must be called on the main thread; the launched job clears
        // it when it finishes.
        loading.value = true
        viewModelScope.launch(ioDispatcher) {
            val res = ApiHelper.safeApiCall {
                deviceRepository.fetchDeviceInfo(serial, AuthToken.IdToken2)
            }
            if (res is RoehlResponse.Success) {
                deviceInfo.postValue(res.value)
            } else if (res is RoehlResponse.DefinedError) {
                if (res.code == 161) {
                    pairState.postValue(PairStatus.DEVICE_REGISTERED)
                } else {
                    pairState.postValue(PairStatus.UNKNOWN)
                }
            } else {
                pairState.postValue(PairStatus.UNKNOWN)
            }
        }.invokeOnCompletion {
            loading.postValue(false)
        }
    }

    suspend fun sendToDevice(key: String, ssid: String, pass: String) {
        // Runs on the main dispatcher so the CountDownTimer below is created on a thread with a
        // looper, which delivers its callbacks.
        withContext(Dispatchers.Main) {
            val ble = bleManager
            val serviceUuid = BleManager.SERVICE_UUID
            val charUuid = BleManager.WRITE_UUID

            // The key is only sent when one is known
            val payload = if (key.isEmpty()) {
                "\"$ssid\",\"$pass\""
            } else {
                "\"$ssid\",\"$pass\",\"$key\""
            }

            val gatt = ble.gatt
            // Without a gatt nothing is written, but the timer still starts and will end in a
            // failed result.
            if (gatt != null) {
                val characteristic = gatt.getService(serviceUuid).getCharacteristic(charUuid)
                // Kotlin's toByteArray encodes as UTF-8. For example, ssid Home, pass abc and no
                // key give "Home","abc", while key k adds ,"k".
                characteristic.value = payload.toByteArray()
                gatt.writeCharacteristic(characteristic)
            }

            // Polls the device every 2 s and gives up after 15 s
            timeoutTimer = object : CountDownTimer(15000L, 2000L) {
                // Only showResult or onCleared cancel this timer; otherwise it finishes with
                // success false and retry false.
                override fun onFinish() {
                    showResult(false, false)
                }

                override fun onTick(tick: Long) {
                    val ble = bleManager
                    val serviceUuid = BleManager.SERVICE_UUID
                    val charUuid = BleManager.READ_UUID
                    val gatt = ble.gatt
                    if (gatt != null) {
                        // Each tick only requests a read and does not wait for its value; a tick
                        // with no gatt does nothing.
                        gatt.readCharacteristic(gatt.getService(serviceUuid).getCharacteristic(charUuid))
                    }
                }
            }.start()
        }
    }
}
