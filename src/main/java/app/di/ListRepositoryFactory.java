package app.di;

import api.ReportApi;
import api.TimerClient;
import app.filter.FilterStatusViewModel;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class ListRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, FilterStatusViewModel> {
    public static final ListRepositoryFactory INSTANCE = new ListRepositoryFactory();

    public ListRepositoryFactory() {
        super(2);
    }

    @Override
    public FilterStatusViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Parameters in order: two Strings, then any Number at index 2, narrowed with intValue, so
        // a Long or Double is cut down to int.
        return new FilterStatusViewModel((String) p.a(),
                (String) p.b(),
                ((Number) p.c(2)).intValue(),
                (ReportApi) s.a(s_2.a(ReportApi.class), null, null),
                (TimerClient) s.a(s_2.a(TimerClient.class), null, null),
                (SessionManager) s.a(s_2.a(SessionManager.class), null, null));
    }
}
