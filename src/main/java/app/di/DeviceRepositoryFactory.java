package app.di;

import app.timer.TimerRepositoryImpl;
import app.userapi.TimerApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class DeviceRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, TimerRepositoryImpl> {
    public static final DeviceRepositoryFactory INSTANCE = new DeviceRepositoryFactory();

    public DeviceRepositoryFactory() {
        super(2);
    }

    @Override
    public TimerRepositoryImpl invoke(wj.a_2 s, tj.a_2 p) {
        // Wraps the TimerApi resolved from s; p is never read, so no parameters are needed.
        return new TimerRepositoryImpl(
                (TimerApi) s.a(s_2.a(TimerApi.class), null, null));
    }
}
