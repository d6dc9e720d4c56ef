/*
 * Callback taking a Throwable that posts false to the OrderViewModel's loading flag.
 */
package app.lobby.loading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoadingResetLambda extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final OrderViewModel owner;

    public LoadingResetLambda(final OrderViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(final Throwable p) {
        // The argument is never read, so null and non-null throwables both clear the flag.
        this.owner.loading.postValue(false);
        return Unit.INSTANCE;
    }
}
