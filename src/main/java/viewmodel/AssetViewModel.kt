package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import app.userapi.DeviceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.RoehlResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Changes one of the user's devices for RenameAssetDeviceActivity: the fields given are patched on
 * the server, and patchResult tells whether that worked.
 */
class AssetViewModel : ViewModel(), KoinComponent {

    private val deviceService: DeviceService by lazy(LazyThreadSafetyMode.NONE) { get<DeviceService>() }

    val patchResult = MutableLiveData<Boolean?>()

    fun sendPatchDeviceRequest(productId: String, deviceName: String, fields: HashMap<String, String>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiHelper.safeApiCall { deviceService.patchDevice(productId, deviceName, fields) }
            }
            patchResult.value = response is RoehlResponse.Success
        }
    }
}
