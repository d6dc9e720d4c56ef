/*
 * Builds an explicit Intent for the given component class, carrying one string extra under the
 * given key.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

public final class IntentFactory {
    public static Intent newIntent(Context context, Class<?> clazz, String key, String value) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(key, value);
        return intent;
    }
}
