package setting.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Reports a failed setting update to the screen (errorState) and shows the setting last accepted
 * again, as ConfigExceptionHandler does for the device screen.
 */
class SettingExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val viewModel: M001SettingViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        "updateM001V2ConfigSetting error: " + exception.message
        viewModel.errorState.postValue(exception)
        viewModel.setting?.let { viewModel.settingState.postValue(it.copy(airflow = it.airflow?.copy())) }
    }
}
