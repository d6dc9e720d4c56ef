/*
 * Holds the settings screen's observable state and runs config updates one at a time. Each emit
 * call launches a coroutine that sends a suspend lambda into a shared flow, and a single collector
 * runs those lambdas in order, storing each returned setting. pendingActions counts lambdas sent
 * but not yet received. If the collector ends with a failure other than cancellation, its
 * completion callback resets that count and starts a new collector.
 */
package setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import usecase.SettingUseCase

class M001SettingViewModel(
    policy: DevicePolicy,
    val useCase: SettingUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    internal var setting: M001V2ConfigSetting? = null
    var settingState: MutableLiveData<M001V2ConfigSetting?> = MutableLiveData(null)
    val contractState = MutableLiveData<Contract>()
    val loadingState = MutableLiveData<Boolean>()
    var errorState = MutableLiveData<Throwable>()

    /**
     * Created with no replay or buffer, so an emit waits until the collector takes the lambda, and
     * a lambda emitted while no collector is subscribed is dropped.
     */
    private val actionFlow = MutableSharedFlow<suspend () -> M001V2ConfigSetting>()
    private val pendingActions = AtomicInteger()

    private val exceptionHandler =
        SettingExceptionHandler(CoroutineExceptionHandler.Key, this)

    init {
        subscribeM001DeviceSettingActions()
    }

    fun emitM001V2ConfigSettingAction(setting: M001V2ConfigSetting) {
        viewModelScope.launch(ioDispatcher) {
            // Raised before the emit and lowered when the collector receives the lambda, so it
            // counts callers still waiting to hand over.
            pendingActions.incrementAndGet()
            actionFlow.emit {
                useCase.updateConfigSetting(setting)
                setting
            }
        }
    }

    private fun subscribeM001DeviceSettingActions() {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            actionFlow
                .collect { firstAction ->
                    pendingActions.decrementAndGet()
                    // The lambda calls the use case and then returns its own argument; an
                    // exception thrown here ends collect and goes to exceptionHandler.
                    setting = firstAction.invoke()
                }
        }.invokeOnCompletion { fail ->
            if (fail is CancellationException) return@invokeOnCompletion
            // the dropped flow is not collected
            actionFlow.drop(pendingActions.get())
            pendingActions.set(0)
            // resubscribe actions
            subscribeM001DeviceSettingActions()
        }
    }

}
