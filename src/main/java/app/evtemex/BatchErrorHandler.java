/*
 * Kotlin one-argument function object bound to a batch view model; invoking it posts false to that
 * model's loading value and returns Unit.
 */
package app.evtemex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BatchErrorHandler extends Lambda implements Function1 {
    public final BatchModeViewModel viewModel;

    // Clears the loading state when the batch request fails
    @Override
    public Object invoke(Object throwable) {
        this.viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public BatchErrorHandler(BatchModeViewModel viewModel) {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument.
        super(1);
        this.viewModel = viewModel;
    }
}
