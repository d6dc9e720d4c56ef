/*
 * Zero-argument provider that packs a device policy's product ID and device name into a Koin
 * parameter holder for a definition that reads them by position.
 */
package app.di;

import org.koin.core.parameter.ParametersHolderKt;
import kotlin.jvm.functions.Function0;
import life.roehl.home.api.data.device.DevicePolicy;
import kotlin.jvm.internal.Lambda;

public final class DeviceNameProvider extends Lambda implements Function0 {
    public final DevicePolicy policy;

    public DeviceNameProvider(DevicePolicy devicePolicy) {
        super(0);
        this.policy = devicePolicy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Order matters: index 0 is the product ID and index 1 the device name.
        return ParametersHolderKt.parametersOf(this.policy.getProductId(), this.policy.getDeviceName());
    }
}
