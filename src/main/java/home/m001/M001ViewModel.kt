package home.m001

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001Environment
import life.roehl.home.api.data.device.m001.M001Error
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.device.timer.TimerData

/**
 * State of the M001 device screen: the device's settings, its air readings and its error, loaded
 * from the cloud and polled while the screen has focus. Setting changes are sent at once; a
 * failed send rolls the shown setting back to the last one the cloud confirmed
 * ([ConfigExceptionHandler]).
 */
class M001ViewModel(
    policy: DevicePolicy,
    service: M001Service,
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /** Separator of hh:mm times, set by the screen from its resources. */
    var separator: String = ":"

    @JvmField val configSetting = MutableLiveData<M001V2ConfigSetting?>()
    @JvmField val environment = MutableLiveData<M001Environment?>()
    @JvmField val error = MutableLiveData<M001Error?>()
    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val exception = MutableLiveData<Throwable>()

    /** The last setting the cloud returned or accepted; restored when an update fails. */
    @JvmField var lastConfigSetting: M001V2ConfigSetting? = null

    /** The auto-off timer last set from this screen, handed to the timer dialog. */
    @JvmField var timer: TimerData? = null

    /** The device's contract, passed on to the settings screen. */
    @JvmField var contract: Contract? = null

    @JvmField val reportApi = M001Repository(service, policy)
    val contractApi: M001Repository get() = reportApi

    @JvmField val exceptionHandler: CoroutineExceptionHandler =
        ConfigExceptionHandler(CoroutineExceptionHandler.Key, this)

    @Volatile var isPaused = false
    var pollingJob: Job? = null

    private fun confirm(setting: M001V2ConfigSetting) {
        lastConfigSetting = setting.copy(airflow = setting.airflow?.copy())
    }

    private suspend fun refresh() {
        val setting = reportApi.fetchConfigSetting()
        confirm(setting)
        configSetting.postValue(setting)
        environment.postValue(reportApi.fetchEnvironment())
    }

    /**
     * First load of the screen: settings, readings and contract, with the loading indicator.
     */
    fun load() {
        loading.value = true
        viewModelScope.launch(dispatcher + exceptionHandler) {
            refresh()
            FetchContractTask(this@M001ViewModel).run()
        }.invokeOnCompletion { loading.postValue(false) }
    }

    /**
     * Reloads settings and readings every [POLLING_INTERVAL_MS] until paused or cancelled.
     */
    fun startPolling() {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch(dispatcher) {
            while (isActive && !isPaused) {
                delay(POLLING_INTERVAL_MS)
                try {
                    refresh()
                } catch (e: Exception) {
                    "polling failed: $e"
                }
            }
        }
    }

    /** Power and safety lock changes. */
    fun updateConfig(setting: M001V2ConfigSetting?) = updateConfigSetting(setting)

    /**
     * Sends the setting (already changed in place by the caller); without one nothing is sent.
     */
    fun updateConfigSetting(setting: M001V2ConfigSetting?) {
        if (setting == null) return
        configSetting.value = setting
        viewModelScope.launch(dispatcher + exceptionHandler) {
            reportApi.updateConfigSetting(setting)
            confirm(setting)
        }
    }

    companion object {
        const val POLLING_INTERVAL_MS = 5_000L
    }
}
