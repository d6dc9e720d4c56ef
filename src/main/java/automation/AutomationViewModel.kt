/*
 * Holds automation screen state for one optional device and runs repository calls on the given
 * dispatcher, reporting results through LiveData instead of return values. Loading and listing set
 * isLoading on the calling thread before launching and clear it by posting when the job completes.
 * Exceptions are caught and turned into an errorCode of -1 or a false deleted flag. The converter,
 * timeZone, automation and assets fields are shared with the extension functions in this package,
 * which read and fill them.
 */
package automation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthToken
import app.support.DateUtils
import app.userapi.AssetRepository
import automation4.AutomationApi
import life.roehl.home.api.data.automation.Automation
import life.roehl.home.api.data.device.AssetDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutomationViewModel(
    val deviceId: String? = null,
    val repository: AutomationApi,
    val assetRepository: AssetRepository,
    val converter: DateUtils = DateUtils.shared,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val isLoading = MutableLiveData(false)
    @JvmField val deleted = MutableLiveData<Boolean>()
    @JvmField val updated = MutableLiveData<Boolean>()
    @JvmField val automationData = MutableLiveData<Automation>()
    @JvmField val errorCode = MutableLiveData<Int>()
    val automationList = MutableLiveData<List<Automation>>()
    @JvmField var automation: Automation? = null
    var timeZone: String = ":"
    @JvmField var assets: List<AssetDevice> = emptyList()

    /**
     * Mutates the given automation in place and returns the same instance: each condition's start
     * and end are converted with timeZone into startGMT and endGMT. A null conditions list leaves
     * it unchanged.
     */
    fun convertToGmt(automation: Automation): Automation {
        automation.conditions?.forEach { condition ->
            condition.startGMT = converter.getTimeByTimeZone(condition.start, timeZone)
            condition.endGMT = converter.getTimeByTimeZone(condition.end, timeZone)
        }
        return automation
    }

    fun deleteAutomation(id: String) {
        // Set through value, so this must be called on the main thread; the completion handler
        // posts instead because it may run on the dispatcher.
        isLoading.value = true
        viewModelScope.launch(dispatcher) {
            try {
                repository.deleteAutomation(
                    id = id,
                    idToken = AuthToken.IdToken2
                )
                deleted.postValue(true)
            } catch (error: Exception) {
                "delete automationId: " + id
                deleted.postValue(false)
            }
        }.invokeOnCompletion {
            isLoading.postValue(false)
        }
    }

    /**
     * Loads the user's assets; a failure leaves them empty.
     */
    fun loadAssets() {
        viewModelScope.launch(dispatcher) {
            try {
                fetchAssets()
            } catch (error: Exception) {
                "loadAssets failed: " + error
            }
        }
    }

    fun getAutomationList() {
        isLoading.value = true
        viewModelScope.launch(dispatcher) {
            try {
                automationList.postValue(
                    repository.getAutomations(
                        deviceId = deviceId,
                        idToken = AuthToken.IdToken2
                    )
                )
            } catch (error: Exception) {
                "getAutomationList failed: " + error
                errorCode.postValue(-1)
                // An empty list is posted only when nothing was loaded before, so a failed refresh
                // keeps earlier items.
                if (automationList.value.isNullOrEmpty()) {
                    automationList.postValue(emptyList())
                }
            }
        }.invokeOnCompletion {
            isLoading.postValue(false)
        }
    }
}
