package app.evtemex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sd.j_2;

public final class BatchErrorHandler extends j_2 implements Function1 {
    public final BatchModeViewModel viewModel;

    // Clears the loading state when the batch request fails
    @Override
    public Object invoke(Object throwable) {
        // Only the loading flag is reset. The throwable is otherwise ignored.
        this.viewModel.loading.j(Boolean.FALSE);
        return Unit.a;
    }

    public BatchErrorHandler(BatchModeViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
