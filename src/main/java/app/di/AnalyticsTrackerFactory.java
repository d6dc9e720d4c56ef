/*
 * Factory lambda that hands back the existing AnalyticsTracker.instance instead of building a
 * tracker.
 */
package app.di;

import app.support.AnalyticsTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsTrackerFactory extends Lambda implements Function2 {
    public static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

    public AnalyticsTrackerFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Scope and parameters go unused; each call returns whatever the static field holds at
        // that moment.
        return AnalyticsTracker.instance;
    }
}
