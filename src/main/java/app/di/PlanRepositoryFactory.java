package app.di;

import api.ScheduleApi;
import app.notify.NotificationViewModel;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class PlanRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, NotificationViewModel> {
    public static final PlanRepositoryFactory INSTANCE = new PlanRepositoryFactory();

    public PlanRepositoryFactory() {
        super(2);
    }

    @Override
    public NotificationViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Only ScheduleApi is resolved from s; p is never read, so the view model needs no caller
        // parameters.
        return new NotificationViewModel(
                (ScheduleApi) s.a(s_2.a(ScheduleApi.class), null, null), null, 2);
    }
}
