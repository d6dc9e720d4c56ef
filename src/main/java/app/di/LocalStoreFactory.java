package app.di;

import app.support.AnalyticsTracker;
import kotlin.jvm.functions.Function2;

public final class LocalStoreFactory extends sd.j_2 implements Function2 {
    public static final LocalStoreFactory INSTANCE = new LocalStoreFactory();

    public LocalStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // AnalyticsTracker comes from the scope rather than AnalyticsTracker.instance, so the
        // scope's binding decides which one is used.
        return new NavigationPendingState((AnalyticsTracker) koinScope.a(sd.s_2.a(AnalyticsTracker.class), null, null));
    }
}
