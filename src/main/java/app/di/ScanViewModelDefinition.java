/*
 * Koin definition that builds a ScanViewModel around the scope's BleManager and ignores caller
 * parameters.
 */
package app.di;

import ble.BleManager;
import bluetooth.pair.ScanViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ScanViewModelDefinition extends Lambda implements Function2 {
    /**
     * The field is named lower-case instance here, unlike INSTANCE in the other factories, so
     * registrations must refer to it by that name.
     */
    public static final ScanViewModelDefinition instance = new ScanViewModelDefinition();

    @Override
    public Object invoke(Object scope, Object params) {
        // BleManager must already be resolvable from this same scope, or building the
        // ScanViewModel fails.
        return new ScanViewModel((BleManager) ((Scope) scope).get(Reflection.getOrCreateKotlinClass(BleManager.class), null, null));
    }

    public ScanViewModelDefinition() {
        super(2);
    }
}
