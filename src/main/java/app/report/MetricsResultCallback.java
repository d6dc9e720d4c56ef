/*
 * LiveData observer that casts each emitted value to a Map and passes it to
 * MetricsFragment.showMetrics, together with the product id and device name fixed at construction.
 * All three actionId branches make the same call, so actionId does not change the behaviour.
 */
package app.report;

import java.util.Map;

public final class MetricsResultCallback
        implements androidx.lifecycle.Observer<Object> {
    public final int actionId;
    public final MetricsFragment fragment;
    public final String productId;
    public final String deviceName;

    public MetricsResultCallback(MetricsFragment fragment, String productId, String deviceName, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
        this.productId = productId;
        this.deviceName = deviceName;
    }

    @Override
    public final void onChanged(Object value) {
        switch (actionId) {
            case 0:
                {
                    // A value that is not a Map throws ClassCastException here; null passes the
                    // cast and reaches showMetrics as null.
                    Map map = (Map) value;
                    fragment.showMetrics(map, productId, deviceName);
                    return;
                }
            case 1:
                {
                    Map map = (Map) value;
                    fragment.showMetrics(map, productId, deviceName);
                    return;
                }
            default:
                {
                    Map map = (Map) value;
                    fragment.showMetrics(map, productId, deviceName);
                    return;
                }
        }
    }
}
