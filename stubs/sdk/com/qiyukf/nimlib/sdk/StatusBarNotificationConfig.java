// Stand-in for the NetEase Qiyu (Unicorn) customer-service SDK, which no registry serves, with only the members this app calls.
package com.qiyukf.nimlib.sdk;

/** How new-message notifications look in the status bar. */
public class StatusBarNotificationConfig {
    /** When true the notification title is the app name only. */
    public boolean titleOnlyShowAppName;
}
