package app.di;

import api.ApiRepository;
import app.userapi.DeviceApi;
import bluetooth.BluetoothManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import pairing.SetupDeviceViewModel;

public final class UseCaseDefinition extends Lambda implements Function2 {
    public static final UseCaseDefinition instance = new UseCaseDefinition();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object params) {
        Scope $this$factory = (Scope) scope;
        // A new view model per resolution; mask 8 sets bit 3, so the fourth parameter takes its
        // default instead of the null passed.
        return new SetupDeviceViewModel((BluetoothManager) $this$factory.get(Reflection.getOrCreateKotlinClass(BluetoothManager.class), null, null), (DeviceApi) $this$factory.get(Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null), (ApiRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(ApiRepository.class), null, null), null, 8);
    }

    public UseCaseDefinition() {
        super(2);
    }
}
