/*
 * Koin definition that builds a SetupDeviceViewModel from the scope's BleManager, DeviceRepository
 * and DeviceApi. Caller parameters are ignored, and the scope must bind all three types for
 * resolution to succeed.
 */
package app.di;

import api.DeviceApi;
import app.userapi.DeviceRepository;
import ble.BleManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.scope.Scope;
import pairing.SetupDeviceViewModel;

public final class SetupDeviceViewModelDefinition extends Lambda implements Function2 {
    public static final SetupDeviceViewModelDefinition instance = new SetupDeviceViewModelDefinition();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object params) {
        // DeviceApi here is api.DeviceApi, the type DeviceApiFactory builds, so that definition
        // can supply it when registered in the same scope.
        Scope koinScope = (Scope) scope;
        // A new view model per resolution, on the IO dispatcher (the parameter's default).
        return new SetupDeviceViewModel((BleManager) koinScope.get(Reflection.getOrCreateKotlinClass(BleManager.class), null, null), (DeviceRepository) koinScope.get(Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, null), (DeviceApi) koinScope.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null), Dispatchers.getIO());
    }

    public SetupDeviceViewModelDefinition() {
        super(2);
    }
}
