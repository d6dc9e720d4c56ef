/*
 * Logs a one-parameter analytics event through the FirebaseAnalytics instance in
 * FirebaseAnalyticsHolder, and does nothing when that holder is null.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import app.di.FirebaseAnalyticsHolder;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AnalyticsTracker {
   public static final AnalyticsTracker instance = new AnalyticsTracker();

   /**
    * The pair becomes a one-entry map that is copied into a Bundle. Only String and Integer values
    * are copied, so a null value is dropped and the event is logged with an empty Bundle.
    */
   public static void logEvent(Context context, String action, String key, String value) {
      Map<?, ?> eventParams = MapsKt.mapOf(new Pair(key, value));
      FirebaseAnalytics analytics = FirebaseAnalyticsHolder.analytics;
      if (analytics != null) {
         Bundle params = new Bundle();
         if (eventParams != null) {
            for (Map.Entry<?, ?> param : eventParams.entrySet()) {
               Object v = param.getValue();
               if (v instanceof String) {
                  params.putString((String)param.getKey(), (String)param.getValue());
               } else if (v instanceof Integer) {
                  params.putInt((String)param.getKey(), (Integer)param.getValue());
               }
            }
         }

         ((FirebaseAnalytics)analytics).logEvent(action, params);
      }

   }
}
