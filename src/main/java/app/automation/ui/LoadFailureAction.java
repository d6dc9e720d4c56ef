/*
 * One-argument callback that ignores its argument and turns the view model's loading flag off.
 */
package app.automation.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoadFailureAction extends Lambda implements Function1 {

    public final AutomationViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        // postValue lets this run off the main thread; observers receive false afterwards.
        this.viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public LoadFailureAction(AutomationViewModel automationViewModel) {
        super(1);
        this.viewModel = automationViewModel;
    }
}
