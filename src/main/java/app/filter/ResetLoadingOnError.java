/*
 * Error handler for a FilterStatusViewModel request that ignores the error and posts false to the
 * loading flag, so loading ends after a failure.
 */
package app.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResetLoadingOnError extends Lambda implements Function1 {
    public final FilterStatusViewModel viewModel;

    @Override
    public Object invoke(Object it) {
        // postValue allows the call from a non-main thread.
        viewModel.loading.postValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public ResetLoadingOnError(FilterStatusViewModel Kotlin_viewModel) {
        super(1);
        viewModel = Kotlin_viewModel;
    }
}
