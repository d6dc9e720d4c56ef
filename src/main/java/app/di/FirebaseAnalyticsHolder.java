/*
 * Keeps one mutable static FirebaseAnalytics reference, null until something assigns it.
 */
package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsHolder {
    public static FirebaseAnalytics analytics;
}
