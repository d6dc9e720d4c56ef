/*
 * Error callback for TimerViewModel that ignores the Throwable and posts false to loadingState, so
 * loading ends after a failure. postValue makes it callable from any thread.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetLoadingOnErrorD extends kotlin.jvm.internal.Lambda<Unit> implements Function1<Throwable, Unit> {
    public final TimerViewModel viewModel;

    public ResetLoadingOnErrorD(TimerViewModel timerViewModel) {
        super(1);
        viewModel = timerViewModel;
    }

    @Override
    public Unit invoke(Throwable obj) {
        Throwable th = (Throwable) obj;
        androidx.lifecycle.MutableLiveData<Boolean> mutableLiveData = viewModel.loadingState;
        Boolean bool = Boolean.FALSE;
        mutableLiveData.postValue(bool);
        return Unit.INSTANCE;
    }
}
