/*
 * Koin definition that builds a RegionLoader from a caller-supplied Region2 and a
 * RawResourceReader resolved from the scope.
 */
package app.di;

import address.picker.RegionLoader;
import app.region.Region2;
import app.support.RawResourceReader;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RegionLoaderFactory extends Lambda<RegionLoader> implements Function2<Scope, ParametersHolder, RegionLoader> {
    public static final RegionLoaderFactory INSTANCE = new RegionLoaderFactory();

    public RegionLoaderFactory() {
        super(2);
    }

    @Override
    public RegionLoader invoke(Scope s, ParametersHolder p) {
        // Region2 must be the first parameter, in the form ConfigValueProvider supplies it.
        Region2 config = (Region2) p.get(0);
        // The provider lets the RawResourceReader definition receive the Android Application as
        // its own first parameter, obtained from this same scope.
        ScopedValueProvider provider = new ScopedValueProvider(s);
        return new RegionLoader(config,
                (RawResourceReader) s.get(Reflection.getOrCreateKotlinClass(RawResourceReader.class), null, provider));
    }
}
