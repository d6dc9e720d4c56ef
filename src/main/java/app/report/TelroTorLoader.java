package app.report;

import chart.ChartScale;

import kotlin.jvm.functions.Function0;

public final class TelroTorLoader
        extends sd.j_2
        implements Function0 {
    public final String productId;
    public final String deviceName;

    public TelroTorLoader(String productId, String deviceName) {
        super(0);
        this.productId = productId;
        this.deviceName = deviceName;
    }

    /**
     * Each call builds a new ChartScale from the ids captured at construction; nothing is cached.
     */
    @Override
    public Object invoke() {
        return ChartScale.create(productId, deviceName);
    }
}
