package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetLoadingOnErrorC extends sd.j_2 implements Function1 {
    public final TimerViewModel viewModel;

    public ResetLoadingOnErrorC(TimerViewModel timerViewModel) {
        super(1);
        viewModel = timerViewModel;
    }

    /**
     * On any error, the loading flag goes back to false; the throwable is not inspected.
     */
    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        t0.n_2<Boolean> mutableLiveData = viewModel.loadingState;
        Boolean bool = Boolean.FALSE;
        mutableLiveData.j(bool);
        return Unit.INSTANCE;
    }
}
