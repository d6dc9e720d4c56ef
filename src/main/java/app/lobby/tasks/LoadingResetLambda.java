package app.lobby.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.KotlinLambda;

/**
 * One-argument callback that ignores its argument and clears the view model's isLoading flag.
 */
public final class LoadingResetLambda extends KotlinLambda implements Function1 {
    public final LobbyViewModel owner;

    public LoadingResetLambda(final LobbyViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object p) {
        this.owner.isLoading.update(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
