// Stand-in for the Tencent XG (TPNS) push SDK, which no registry serves, with only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

/** Push settings. Only keeps what the app sets; nothing is sent anywhere. */
public final class XGPushConfig {
    /** Last value given to {@link #enableDebug}. */
    public static volatile boolean debug;
    /** How many times the app asked for the Huawei launcher badge to be cleared. */
    public static volatile int huaweiBadgeResets;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static void resetHuaweiBadgeNum(Context context) {
        huaweiBadgeResets++;
    }
}
