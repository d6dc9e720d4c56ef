package app.di;

import app.userapi.ScheduleService;
import kotlin.jvm.functions.Function2;
import schedule.ScheduleRepositoryImpl;

import sd.j_2;
import sd.s_2;

public final class ChannelRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, ScheduleRepositoryImpl> {
    public static final ChannelRepositoryFactory INSTANCE = new ChannelRepositoryFactory();

    public ChannelRepositoryFactory() {
        super(2);
    }

    @Override
    public ScheduleRepositoryImpl invoke(wj.a_2 s, tj.a_2 p) {
        // The only dependency is the ScheduleService resolved from s; p is never read.
        return new ScheduleRepositoryImpl(
                (ScheduleService) s.a(s_2.a(ScheduleService.class), null, null));
    }
}
