/*
 * Ends the loading state of EditUserViewModel when a request fails: it posts false to the view
 * model's loading value and returns Unit without rethrowing the error.
 */
package account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RequestFailureHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final EditUserViewModel viewModel;

    public RequestFailureHandler(EditUserViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        this.viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
