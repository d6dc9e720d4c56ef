/*
 * Koin parameter supplier that passes the Android Application of the captured scope;
 * RegionLoaderFactory uses it when resolving RawResourceReader.
 */
package app.di;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.scope.Scope;

public final class ScopedValueProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final Scope scope;

    public ScopedValueProvider(Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public ParametersHolder invoke() {
        // Looks up the Application on every call rather than caching it.
        return ParametersHolderKt.parametersOf(ModuleExtKt.androidApplication(this.scope));
    }
}
