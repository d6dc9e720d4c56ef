/*
 * Error callback that ignores the Throwable and posts false to the view model's sendingState,
 * which ends the sending state.
 */
package login.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ReleaseLoadingOnError extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final LogInViewModel loader;

    public ReleaseLoadingOnError(LogInViewModel logInViewModel) {
        super(1);
        this.loader = logInViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Throwable th) {
        // postValue can be called from any thread, and observers receive the value on the main
        // thread.
        this.loader.sendingState.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
