/*
 * Supplies dependency-injection parameters lazily: each invoke wraps the captured device policy in
 * a new Koin parameters holder, so a definition that asks for parameters receives this policy.
 */
package home.m001;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import life.roehl.home.api.data.device.DevicePolicy;

import kotlin.jvm.internal.Lambda;

public final class DevicePolicyProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final DevicePolicy policy;

    public DevicePolicyProvider(DevicePolicy devicePolicy) {
        super(0);
        this.policy = devicePolicy;
    }

    @Override
    public final ParametersHolder invoke() {
        return ParametersHolderKt.parametersOf(this.policy);
    }
}
