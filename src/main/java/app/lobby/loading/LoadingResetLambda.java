package app.lobby.loading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.KotlinLambda;

/**
 * One-argument callback that ignores its argument and sets the owner's loading flag back to false.
 */
public final class LoadingResetLambda extends KotlinLambda implements Function1 {
    public final OrderViewModel owner;

    public LoadingResetLambda(final OrderViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object p) {
        this.owner.loading.update((Object)false);
        return Unit.INSTANCE;
    }
}
