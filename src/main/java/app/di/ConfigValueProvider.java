/*
 * Koin parameter supplier that wraps one Region2, the type RegionLoaderFactory reads as its first
 * parameter.
 */
package app.di;

import app.region.Region2;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Passes the captured Region2 through parametersOf each time it is invoked.
 */
public final class ConfigValueProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final Region2 config;

    public ConfigValueProvider(Region2 config) {
        super(0);
        this.config = config;
    }

    @Override
    public ParametersHolder invoke() {
        // Builds a new holder on every call; the captured config is never replaced.
        return ParametersHolderKt.parametersOf(this.config);
    }
}
