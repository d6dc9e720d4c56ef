/*
 * Koin definition that builds a FilterViewModel from three caller parameters, two services in the
 * scope and a RegionLoader. The caller's Region2 is not given to the view model directly; it only
 * shapes how the RegionLoader is resolved.
 */
package app.di;

import address.picker.RegionLoader;
import api.ReportApi;
import app.filter.FilterViewModel;
import app.region.Region2;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterViewModelFactory extends Lambda<FilterViewModel> implements Function2<Scope, ParametersHolder, FilterViewModel> {
    public static final FilterViewModelFactory INSTANCE = new FilterViewModelFactory();

    public FilterViewModelFactory() {
        super(2);
    }

    @Override
    public FilterViewModel invoke(Scope s, ParametersHolder p) {
        // Parameters in order: two Strings, then a Region2 at index 2. The Region2 goes through
        // ConfigValueProvider as the third argument for resolving RegionLoader, whose factory
        // reads a Region2 first.
        String userId = (String) p.get(0);
        String token = (String) p.get(1);
        // A value at index 2 that is not a Region2 throws ClassCastException here, before any
        // service is looked up.
        Region2 config = (Region2) p.get(2);
        ReportApi reportApi = (ReportApi) s.get(Reflection.getOrCreateKotlinClass(ReportApi.class), null, null);
        SessionManager sessionManager = (SessionManager) s.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null);
        ConfigValueProvider provider = new ConfigValueProvider(config);
        // userId and token are handed on unchanged, and the view model receives the RegionLoader
        // in place of the Region2 itself.
        return new FilterViewModel(userId, token, reportApi, sessionManager,
                (RegionLoader) s.get(Reflection.getOrCreateKotlinClass(RegionLoader.class), null, provider));
    }
}
