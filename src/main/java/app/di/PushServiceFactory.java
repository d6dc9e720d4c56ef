/*
 * Factory lambda that builds a DeviceRepository over the DeviceApi resolved from the Koin scope;
 * parameters are ignored.
 */
package app.di;

import api.DeviceApi;
import devices.DeviceRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PushServiceFactory extends Lambda implements Function2 {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory();

    public PushServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // The DeviceApi lookup has no qualifier, so an unqualified DeviceApi definition must be
        // reachable from this scope.
        return new DeviceRepository((DeviceApi) koinScope.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null));
    }
}
