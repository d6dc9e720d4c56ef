/*
 * Factory lambda that builds a NotificationHelper around the Android Application taken from the
 * Koin scope, ignoring parameters.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import notification.NotificationHelper;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

public final class NotificationFactory extends Lambda implements Function2 {
    public static final NotificationFactory INSTANCE = new NotificationFactory();

    public NotificationFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // This needs an Application declared in Koin, and a new helper is built on each
        // invocation.
        return new NotificationHelper(ModuleExtKt.androidApplication(koinScope));
    }
}
