/*
 * Supplies ConfigFlags through one shared static instance, whose get() delegates to a supplier
 * that SupplierUtils.wrap builds around a g1_2 constructed from a ConfigFlagsImpl.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.g1_2;

public final class ConfigHolder implements ValueSupplier<ConfigFlags> {
        public static final ConfigHolder instance = new ConfigHolder();
        public final ValueSupplier<ConfigFlags> supplier = SupplierUtils.wrap(new g1_2<>(new ConfigFlagsImpl()));

        @Override
        public final ConfigFlags get() {
            return this.supplier.get();
        }
    }
