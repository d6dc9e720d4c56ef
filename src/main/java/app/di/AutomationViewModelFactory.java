/*
 * Koin definition for automation.AutomationViewModel: invoke takes the device id from the
 * injection parameters and resolves AutomationApi and AssetRepository from the scope. It then adds
 * the shared DateUtils and the IO dispatcher.
 */
package app.di;

import automation4.AutomationApi;
import app.support.DateUtils;
import app.userapi.AssetRepository;
import automation.AutomationViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AutomationViewModelFactory extends Lambda<AutomationViewModel> implements Function2<Scope, ParametersHolder, AutomationViewModel> {
    public static final AutomationViewModelFactory INSTANCE = new AutomationViewModelFactory();

    public AutomationViewModelFactory() {
        super(2);
    }

    /**
     * p.get(0) throws when the caller passes no parameters, and the cast fails when the first
     * parameter is not a String.
     */
    @Override
    public AutomationViewModel invoke(Scope s, ParametersHolder p) {
        // Reads only one parameter, a String; both APIs come from s, and the remaining constructor
        // arguments are the defaults.
        String deviceId = (String) p.get(0);
        // A null qualifier and null parameters pick each type's unqualified definition.
        return new AutomationViewModel(deviceId,
                (AutomationApi) s.get(Reflection.getOrCreateKotlinClass(AutomationApi.class), null, null),
                (AssetRepository) s.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null),
                DateUtils.shared, Dispatchers.getIO());
    }
}
