package app.di;

import app.support.KeyValueStorage;
import app.tutorial.TutorialHolder;
import kotlin.jvm.functions.Function2;

public final class NetworkStateFactory extends sd.j_2 implements Function2 {
    public static final NetworkStateFactory INSTANCE = new NetworkStateFactory();

    public NetworkStateFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // Each call wraps the KeyValueStorage resolved from the scope in a new TutorialHolder;
        // parameters are ignored.
        return new TutorialHolder((KeyValueStorage) koinScope.a(sd.s_2.a(KeyValueStorage.class), null, null));
    }
}
