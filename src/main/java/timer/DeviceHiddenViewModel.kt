/*
 * Loads a device's auto-off timer for the hidden entrances page. getData raises loadingState, then
 * fetches the timer on the injected dispatcher with the organisation's token. It posts the
 * response body to timerData or the caller's message to errorMessage, and lowers loadingState when
 * the job ends.
 */
package timer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthToken
import home.m001.M001Service
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.device.timer.TimerData

/**
 * State of the hidden entrances page: the device's current auto-off timer.
 */
class DeviceHiddenViewModel(
    private val service: M001Service,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val timerData = MutableLiveData<TimerData?>()

    /** Message of the last failed load ([getData]'s errorMessage). */
    val errorMessage = MutableLiveData<String>()

    fun getData(orgId: String, deviceId: String, errorMessage: String) {
        // This is set directly, so getData must be called on the main thread. The later updates
        // use postValue because they run on the dispatcher.
        loadingState.value = true
        viewModelScope.launch(dispatcher) {
            try {
                // A response without a body, such as a failed status, posts null to timerData
                // instead of an error.
                timerData.postValue(service.fetchTimer(orgId, deviceId, AuthToken.OrgToken(orgId)).body())
            } catch (e: Exception) {
                // The message shown is the one the caller passed in, not the exception's own text.
                this@DeviceHiddenViewModel.errorMessage.postValue(errorMessage)
            }
        }.invokeOnCompletion { loadingState.postValue(false) }
    }
}
