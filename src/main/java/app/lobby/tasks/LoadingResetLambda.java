/*
 * Callback taking a Throwable that posts Boolean.FALSE to the LobbyViewModel's isLoading value.
 */
package app.lobby.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoadingResetLambda extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final LobbyViewModel owner;

    public LoadingResetLambda(final LobbyViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(final Throwable p) {
        // The argument is ignored, so null and non-null throwables both clear the flag.
        this.owner.isLoading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
