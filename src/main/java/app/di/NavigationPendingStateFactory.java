/*
 * Factory lambda that creates a NavigationPendingState around the AnalyticsTracker resolved from
 * the Koin scope.
 */
package app.di;

import app.support.AnalyticsTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class NavigationPendingStateFactory extends Lambda implements Function2 {
    public static final NavigationPendingStateFactory INSTANCE = new NavigationPendingStateFactory();

    public NavigationPendingStateFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope koinScope = (Scope) scope;
        // A new NavigationPendingState is built on every call; only the tracker comes from the
        // scope, and the parameters are ignored.
        return new NavigationPendingState((AnalyticsTracker) koinScope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
    }
}
