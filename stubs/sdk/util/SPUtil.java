// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package util;

import android.content.Context;
import android.content.SharedPreferences;

import core.App;

/** Writes to the preferences file named after the package, which the app reads back directly. */
public final class SPUtil {
    private SPUtil() {
    }

    /** Does nothing while {@link App#context} is unset. */
    public static void put(String key, Object value) {
        Context context = App.context;
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
