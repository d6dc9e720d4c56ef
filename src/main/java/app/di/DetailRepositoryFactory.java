package app.di;

import address.picker.RegionLoader;
import api.ReportApi;
import app.filter.FilterViewModel;
import app.region.Region2;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class DetailRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, FilterViewModel> {
    public static final DetailRepositoryFactory INSTANCE = new DetailRepositoryFactory();

    public DetailRepositoryFactory() {
        super(2);
    }

    @Override
    public FilterViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Parameters in order: two Strings, then a Region2 at index 2. The Region2 goes through
        // ConfigValueProvider as the third argument for resolving RegionLoader, whose factory
        // reads a Region2 first.
        String userId = (String) p.a();
        String token = (String) p.b();
        Region2 config = (Region2) p.c(2);
        ReportApi reportApi = (ReportApi) s.a(s_2.a(ReportApi.class), null, null);
        SessionManager sessionManager = (SessionManager) s.a(s_2.a(SessionManager.class), null, null);
        ConfigValueProvider provider = new ConfigValueProvider(config);
        return new FilterViewModel(userId, token, reportApi, sessionManager,
                (RegionLoader) s.a(s_2.a(RegionLoader.class), null, provider));
    }
}
