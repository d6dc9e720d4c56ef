/*
 * Error handler for a FilterViewModel request: it ignores the error and posts false to
 * loadingState, ending the loading state after a failure.
 */
package app.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ClearOnError extends Lambda implements Function1 {
    public final FilterViewModel viewModel;

    @Override
    public Object invoke(Object it) {
        // postValue lets this run from a background thread.
        viewModel.loadingState.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public ClearOnError(FilterViewModel Kotlin_viewModel) {
        super(1);
        viewModel = Kotlin_viewModel;
    }
}
