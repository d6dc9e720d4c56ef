// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package model;

/** How the update is offered and saved. Defaults as in the library's own model (app/update/UpdateConfig.java). */
public final class UpdateConfig {
    /** Offer this version again even if it was offered before. */
    public boolean alwaysShow = true;
    /** Offer it this time even if it was offered before. */
    public boolean thisTimeShow;
    /** No cancel button and back does nothing. */
    public boolean force;
    public boolean alwaysShowDownLoadDialog;
    public boolean isShowNotification = true;
    public boolean needCheckMd5;
    /** The APK is saved as apkSavePath/apkSaveName.apk. */
    public String apkSavePath = "";
    public String apkSaveName = "";
    public String serverVersionName = "";

    /** Read by appupdate/UpdateExitClickListener: closing a forced update leaves the app. */
    public boolean getExitAppOnClose() {
        return force;
    }
}
