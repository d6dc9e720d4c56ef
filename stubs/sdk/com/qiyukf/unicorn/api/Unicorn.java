// Stand-in for the NetEase Qiyu (Unicorn) customer-service SDK, which no registry serves, with only the members this app calls.
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * Entry point of the customer-service SDK. Keeps what the app sets (configuration, init flag,
 * the last chat opened); there is no chat server and no chat screen, so opening the service
 * only records the request.
 */
public final class Unicorn {
    public static volatile Context context;
    public static volatile String appKey;
    public static volatile YSFOptions options;
    public static volatile UnicornImageLoader imageLoader;
    private static volatile boolean init;
    /** Title and source of the last chat opened, until {@link #clearCache}. */
    public static volatile String lastServiceTitle;
    public static volatile ConsultSource lastConsultSource;
    /** True from opening a chat until {@link #logout}. */
    public static volatile boolean sessionOpen;

    private Unicorn() {
    }

    /** Stores the configuration; {@link #initSdk} needs it. */
    public static void config(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.context = context;
        Unicorn.appKey = appKey;
        Unicorn.options = options;
        Unicorn.imageLoader = imageLoader;
    }

    /** Initialises only once {@link #config} has been given an app key. */
    public static void initSdk() {
        if (appKey != null && context != null) {
            init = true;
        }
    }

    public static boolean isInit() {
        return init;
    }

    /** Does nothing before {@link #initSdk} succeeded, like the SDK itself. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!init) {
            return;
        }
        lastServiceTitle = title;
        lastConsultSource = source;
        sessionOpen = true;
    }

    public static void logout() {
        sessionOpen = false;
    }

    public static void clearCache() {
        lastServiceTitle = null;
        lastConsultSource = null;
    }
}
