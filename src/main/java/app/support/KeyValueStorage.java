/*
 * Key-value storage contract for strings, maps, ints, longs and booleans, with a bridge that
 * supplies getInt's Kotlin default argument.
 */
package app.support;

import java.util.Map;

public interface KeyValueStorage {
    Map<String, String> getMap(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key);

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putMap(String key, Map<String, String> value);

    void putString(String key, String value);

    final class DefaultImpls {
        /**
         * Kotlin default-argument bridge: bit 2 of mask i marks defaultValue as omitted, so
         * getInt(s, key, 0, 2, null) reads with -1.
         */
        public static int getInt(KeyValueStorage keyValueStorage, String key, int defaultValue, int i, Object obj) {
            if ((i & 2) != 0) {
                defaultValue = -1;
            }
            return keyValueStorage.getInt(key, defaultValue);
        }
    }
}
