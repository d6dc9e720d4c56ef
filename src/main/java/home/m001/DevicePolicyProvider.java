package home.m001;

import kotlin.jvm.functions.Function0;

import chart.ChartScale;

import life.roehl.home.api.data.device.DevicePolicy;

import runtime.KotlinLambda;

/**
 * Supplies the chart scale for the policy given at construction.
 */
public final class DevicePolicyProvider extends KotlinLambda implements Function0 {
    public final DevicePolicy policy;

    public DevicePolicyProvider(DevicePolicy devicePolicy) {
        super(0);
        this.policy = devicePolicy;
    }

    @Override
    public final Object invoke() {
        // The result is computed on every call; nothing is cached here.
        return ChartScale.of(this.policy);
    }
}
