/*
 * Packages one of four measurement service calls as a u_2 so that it can be run later through a().
 * Each constructor fixes kind and stores its two arguments in first and second, and a() casts them
 * back according to kind. a() takes the l_2 service from the owning MeasurementClient, or from the
 * LifecycleListener's client, and requireNonNull throws a NullPointerException with "null
 * reference" when that service is unset. The health-data constructor passes false to the
 * superclass and the other three pass true.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.l_2;
import com.google.android.gms.internal.measurement.u_2;

import dynamic.Wrapper;

import java.util.Objects;

public final class DeferredCall extends u_2 {
    // Which call a() makes: 0 health data, 1 max user properties, 2 activity created, 3 save instance state.
    public final int kind;
    /**
     * Holds the MeasurementClient for kinds 0 and 1 and the LifecycleListener for kinds 2 and 3,
     * and a() casts it by kind.
     */
    public final Object owner;
    /**
     * Holds the message, app id, saved Bundle or Activity for kinds 0 to 3, in that order.
     */
    public final Object first;
    /**
     * Holds the data object, receiver, Activity or receiver for kinds 0 to 3, in that order.
     */
    public final Object second;

    public DeferredCall(LifecycleListener listener, Activity activity, BundleReceiver receiver) {
        super(listener.client, true);
        kind = 3;
        owner = listener;
        first = activity;
        second = receiver;
    }

    @Override
    public final void a() throws RemoteException {
        Bundle bundle = null;
        switch (kind) {
            case 0:
                {
                    l_2 service = ((MeasurementClient) owner).service;
                    Objects.requireNonNull(service, "null reference");
                    String message = (String) first;
                    Object data = second;
                    // The first argument is fixed at 5, only the message and the data carry
                    // values, and the last two Wrapper slots wrap null.
                    service.logHealthData(5, message, new Wrapper<>(data), new Wrapper<>(null), new Wrapper<>(null));
                    return;
                }
            case 1:
                {
                    l_2 service = ((MeasurementClient) owner).service;
                    Objects.requireNonNull(service, "null reference");
                    service.getMaxUserProperties((String) first, (BundleReceiver) second);
                    return;
                }
            case 2:
                {
                    // Only the screen service bundle is passed on from the saved state.
                    if ((Bundle) first != null) {
                        // A null saved state leaves bundle null, so onActivityCreated receives
                        // null. Otherwise a fresh Bundle gets at most the screen service entry,
                        // and a value under that key that is not a Bundle is dropped.
                        bundle = new Bundle();
                        if (((Bundle) first).containsKey("com.google.app_measurement.screen_service")) {
                            Object screenService = ((Bundle) first).get("com.google.app_measurement.screen_service");
                            if (screenService instanceof Bundle) {
                                bundle.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                            }
                        }
                    }
                    // Kinds 2 and 3 reach the service through the listener's client, not through a
                    // MeasurementClient owner.
                    l_2 service = ((LifecycleListener) owner).client.service;
                    Objects.requireNonNull(service, "null reference");
                    Activity activity = (Activity) second;
                    service.onActivityCreated(new Wrapper<>(activity), bundle, b);
                    return;
                }
            default:
                {
                    l_2 service = ((LifecycleListener) owner).client.service;
                    Objects.requireNonNull(service, "null reference");
                    // Every kind other than 0 to 2 lands here, and the constructors only ever
                    // produce kind 3 as that other value.
                    Activity activity = (Activity) first;
                    service.onActivitySaveInstanceState(new Wrapper<>(activity), (BundleReceiver) second, b);
                    return;
                }
        }
    }

    @Override
    public void b() {
        switch (kind) {
            case 1:
                ((BundleReceiver) second).deliver(null);
                return;
            default:
                return;
        }
    }

    public DeferredCall(LifecycleListener listener, Bundle bundle, Activity activity) {
        super(listener.client, true);
        kind = 2;
        owner = listener;
        first = bundle;
        second = activity;
    }

    public DeferredCall(MeasurementClient client, String appId, BundleReceiver receiver) {
        super(client, true);
        kind = 1;
        owner = client;
        first = appId;
        second = receiver;
    }

    public DeferredCall(MeasurementClient client, String message, Object data) {
        super(client, false);
        kind = 0;
        owner = client;
        first = message;
        second = data;
    }
}
