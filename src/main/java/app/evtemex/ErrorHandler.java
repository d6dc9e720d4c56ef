/*
 * Error callback for view-model requests: whatever Throwable it receives, it clears the loading
 * flag, which EvteMexObserver type 0 turns into hiding the loading view, and then returns Unit.
 */
package app.evtemex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {
    public final EvteMexViewModel presenter;

    public ErrorHandler(EvteMexViewModel evteMexViewModel) {
        super(1);
        this.presenter = evteMexViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        // It uses postValue rather than setValue, so this can run off the main thread.
        this.presenter.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
