package account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.KotlinLambda;

/**
 * On a load error only the loading flag is cleared; the error is neither shown nor kept.
 */
public final class LoadFailureHandler extends KotlinLambda implements Function1 {

    public final EditUserViewModel viewModel;

    public LoadFailureHandler(EditUserViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object p1) {
        Throwable error = (Throwable) p1;
        this.viewModel.loading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
