/*
 * Koin definition that builds a DeviceApi.
 */
package app.di;

import api.DeviceApi;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DeviceApiFactory extends Lambda<DeviceApi> implements Function2<Scope, ParametersHolder, DeviceApi> {
    public static final DeviceApiFactory INSTANCE = new DeviceApiFactory();

    public DeviceApiFactory() {
        super(2);
    }

    @Override
    public DeviceApi invoke(Scope s, ParametersHolder p) {
        // Takes nothing from the scope or parameters, so no injected collaborators reach this
        // DeviceApi; every call creates a new one.
        return new DeviceApi(null, 1);
    }
}
