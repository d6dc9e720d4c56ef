// Stand-in for the Tencent XG (TPNS) push SDK, which no registry serves, with only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push registration. Keeps the accounts (aliases) bound to this device and the registration
 * callback; there is no push server here, so no device token ever arrives and the callback is
 * kept, not called.
 */
public final class XGPushManager {
    /** Accounts bound by {@link #appendAccount}, in binding order. */
    public static final Set<String> accounts = Collections.synchronizedSet(new LinkedHashSet<>());
    /** Set by {@link #registerPush}. */
    public static volatile boolean registered;
    public static volatile XGIOperateCallback registerCallback;

    private XGPushManager() {
    }

    public static void appendAccount(Context context, String account) {
        if (account != null) {
            accounts.add(account);
        }
    }

    public static void delAllAccount(Context context) {
        accounts.clear();
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registered = true;
        registerCallback = callback;
    }
}
