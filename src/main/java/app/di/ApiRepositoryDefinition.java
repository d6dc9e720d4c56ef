package app.di;

import bluetooth.BluetoothManager;
import bluetooth.pair.PairRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ApiRepositoryDefinition extends Lambda implements Function2 {
    public static final ApiRepositoryDefinition instance = new ApiRepositoryDefinition();

    @Override
    public Object invoke(Object scope, Object params) {
        // BluetoothManager must already be resolvable from this same scope, or building the
        // PairRepository fails.
        return new PairRepository((BluetoothManager) ((Scope) scope).get(Reflection.getOrCreateKotlinClass(BluetoothManager.class), null, null));
    }

    public ApiRepositoryDefinition() {
        super(2);
    }
}
