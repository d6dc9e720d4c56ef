package app.di;

import app.evtemex.BatchModeViewModel;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class BatchModeViewModelFactory extends Lambda<BatchModeViewModel> implements Function2<Scope, ParametersHolder, BatchModeViewModel> {
    public static final BatchModeViewModelFactory INSTANCE = new BatchModeViewModelFactory();

    public BatchModeViewModelFactory() {
        super(2);
    }

    @Override
    public BatchModeViewModel invoke(Scope s, ParametersHolder p) {
        // Resolves DeviceApiClient from s and reads nothing from p; it differs from
        // EvteMexViewModelFactory only in the view model built.
        return new BatchModeViewModel(
                (DeviceApiClient) s.get(Reflection.getOrCreateKotlinClass(DeviceApiClient.class), null, null), Dispatchers.getIO());
    }
}
