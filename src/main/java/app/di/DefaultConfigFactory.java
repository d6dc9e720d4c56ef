package app.di;

import api.DeviceApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;

public final class DefaultConfigFactory extends j_2 implements Function2<wj.a_2, tj.a_2, DeviceApi> {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public DeviceApi invoke(wj.a_2 s, tj.a_2 p) {
        // Builds a DeviceApi from fixed arguments only; s and p go unused.
        return new DeviceApi(null, 1);
    }
}
