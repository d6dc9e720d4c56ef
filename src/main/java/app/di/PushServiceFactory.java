package app.di;

import api.DeviceApi;
import devices.DeviceRepository;
import kotlin.jvm.functions.Function2;

public final class PushServiceFactory extends sd.j_2 implements Function2 {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory();

    public PushServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // Each call builds a new DeviceRepository over the DeviceApi resolved from the scope;
        // parameters are ignored.
        return new DeviceRepository((DeviceApi) koinScope.a(sd.s_2.a(DeviceApi.class), null, null));
    }
}
