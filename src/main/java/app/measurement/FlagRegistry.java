/*
 * Keeps FlagRegistry instances in one static map guarded by the class lock. getInstance looks up a
 * cached entry under that lock and relaxes StrictMode disk-read checks while it works.
 */
package app.measurement;

import android.content.Context;
import android.os.StrictMode;

import maps.CompactMap;
import maps.CompactMapBase;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlagRegistry implements FlagSource {

    /**
     * Shared across threads, and each access shown here holds the FlagRegistry class lock, either
     * through synchronized clearAll or through the block in getInstance.
     */
    public static final Map<String, FlagRegistry> instances = new CompactMap<>();

    public static synchronized void clearAll() {

        Iterator iterator = (instances).values().iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull((FlagRegistry) iterator.next());
            throw null;
        }
        instances.clear();
    }

    public static FlagRegistry getInstance(Context context, String str) {
        // This check runs before the lock is taken, so a blocked caller never waits on it.
        if (AccessCheck.isBlocked()) {
            throw null;
        }
        synchronized (FlagRegistry.class) {
            FlagRegistry registry = (FlagRegistry) ((CompactMapBase) instances).get(null);
            if (registry != null) {
                return registry;
            }
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                // Running this in finally restores the thread's previous policy even when the body
                // throws.
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    @Override
    public final Object read(String key) {
        throw null;
    }
}
