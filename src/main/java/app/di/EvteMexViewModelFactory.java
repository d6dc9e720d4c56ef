/*
 * Koin definition that builds an EvteMexViewModel from the scope's DeviceApiClient, passing the IO
 * dispatcher and then the Default dispatcher. The typed Function2 lets Koin hand over the Scope
 * and ParametersHolder without casts.
 */
package app.di;

import app.evtemex.EvteMexViewModel;
import app.userapi.DeviceApiClient;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class EvteMexViewModelFactory extends Lambda<EvteMexViewModel> implements Function2<Scope, ParametersHolder, EvteMexViewModel> {
    public static final EvteMexViewModelFactory INSTANCE = new EvteMexViewModelFactory();

    public EvteMexViewModelFactory() {
        // The 2 gives the Kotlin Lambda base its arity, matching the two arguments of invoke.
        super(2);
    }

    @Override
    public EvteMexViewModel invoke(Scope s, ParametersHolder p) {
        // Only the DeviceApiClient comes from s; p is never read, so callers need not supply
        // parameters.
        return new EvteMexViewModel(
                (DeviceApiClient) s.get(Reflection.getOrCreateKotlinClass(DeviceApiClient.class), null, null), Dispatchers.getIO(), Dispatchers.getDefault());
    }
}
