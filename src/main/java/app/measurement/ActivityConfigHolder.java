/*
 * Supplies ActivityFlags through one shared static instance, whose get() delegates to a supplier
 * that SupplierUtils.wrap builds around a g1_2 constructed from an ActivityFlagsImpl.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.g1_2;

public final class ActivityConfigHolder implements ValueSupplier<ActivityFlags> {
        public static final ActivityConfigHolder instance = new ActivityConfigHolder();
        public final ValueSupplier<ActivityFlags> supplier = SupplierUtils.wrap(new g1_2<>(new ActivityFlagsImpl()));

        @Override
        public final ActivityFlags get() {
            return this.supplier.get();
        }
    }
