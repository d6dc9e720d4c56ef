package app.di;

import android.app.Application;

import app.network.FixedResponseInterceptor;
import app.network.RequestInterceptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import network.NetworkManager;

public final class ApplicationModuleFactory extends sd.j_2 implements Function2 {
    public static final ApplicationModuleFactory INSTANCE = new ApplicationModuleFactory();

    public ApplicationModuleFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // NetworkManager needs the Application from the scope, not just any Context.
        Application application = bf.e_2.b(koinScope);
        final ListenerHolder listenerHolder = ListenerHolder.nothing;
        // The shared no-op listener is passed, so nothing in this factory reacts to what
        // NetworkManager reports to it.
        Function1<yi.v_2.b_2, Unit> listener = ListenerHolder.noOpListener;
        // NetworkManager receives the interceptors in this array order.
        yi.s_2[] interceptors = {FixedResponseInterceptor.INSTANCE, RequestInterceptor.INSTANCE};
        return new NetworkManager(application, listener, interceptors);
    }
}
