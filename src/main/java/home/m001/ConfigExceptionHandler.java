/*
 * Acts as the coroutine exception handler for configuration updates. A failure is logged and
 * published through the view model's exception stream. The view model's configuration stream is
 * then reset to its last stored setting, so observers stop showing the rejected values.
 */
package home.m001;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;

import life.roehl.home.api.data.device.m001.M001V2ConfigSetting;

import runtime.Logger;

public final class ConfigExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final M001ViewModel viewModel;

    public ConfigExceptionHandler(CoroutineContext.Key key, M001ViewModel m001ViewModel) {
        super(key);
        this.viewModel = m001ViewModel;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Logger.stringPlus("updateM001V2ConfigSetting error: ", th.getMessage());
        // postValue lets this run on whichever thread the coroutine failed on; observers receive
        // the throwable on the main thread.
        this.viewModel.exception.postValue(th);
        M001ViewModel m001ViewModel = this.viewModel;
        // Restore the last known configuration after a failed update
        M001V2ConfigSetting m001V2ConfigSetting = m001ViewModel.lastConfigSetting;
        if (m001V2ConfigSetting != null) {
            m001ViewModel.configSetting.postValue(m001V2ConfigSetting);
        }
    }
}
