/*
 * Error callback that ignores the Throwable and posts false to the view model's isLoading, so a
 * failure clears the loading state; postValue lets it run off the main thread.
 */
package app.schedule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorResetAction extends Lambda implements Function1 {

    public final ScheduleViewModel viewModel;

    public ErrorResetAction(ScheduleViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object o) {
        Throwable it = (Throwable)o;
        viewModel.isLoading.postValue(false);
        return Unit.INSTANCE;
    }
}
