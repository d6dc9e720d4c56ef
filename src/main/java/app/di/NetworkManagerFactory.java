/*
 * Factory lambda that builds a NetworkManager from three things: the Android Application held by
 * the scope, ListenerHolder's no-op listener and two fixed interceptors.
 */
package app.di;

import android.app.Application;

import app.network.FixedResponseInterceptor;
import app.network.RequestInterceptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import network.NetworkManager;
import okhttp3.Interceptor;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

public final class NetworkManagerFactory extends Lambda implements Function2 {
    public static final NetworkManagerFactory INSTANCE = new NetworkManagerFactory();

    public NetworkManagerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // Koin's androidApplication throws if no Android Application was declared, so this needs
        // the Android context registered at startup.
        Application application = ModuleExtKt.androidApplication(koinScope);
        final ListenerHolder listenerHolder = ListenerHolder.INSTANCE;
        Function1<Object, Unit> listener = ListenerHolder.noOpListener;
        // The array is passed in this order, FixedResponseInterceptor first and RequestInterceptor
        // second; both are shared singleton instances.
        Interceptor[] interceptors = {FixedResponseInterceptor.INSTANCE, RequestInterceptor.INSTANCE};
        return new NetworkManager(application, listener, interceptors);
    }
}
