package app.di;

import api.DeviceApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultConfigFactory extends Lambda<DeviceApi> implements Function2<Scope, ParametersHolder, DeviceApi> {
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public DeviceApi invoke(Scope s, ParametersHolder p) {
        // Builds a DeviceApi from fixed arguments only; s and p go unused.
        return new DeviceApi(null, 1);
    }
}
