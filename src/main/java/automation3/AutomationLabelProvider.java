package automation3;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Koin parameters for the automation list's view model: the device id, built each time it is
 * invoked.
 */
public final class AutomationLabelProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final String key;

    public AutomationLabelProvider(String str) {
        super(0);
        this.key = str;
    }

    @Override
    public ParametersHolder invoke() {
        return ParametersHolderKt.parametersOf(this.key);
    }
}
