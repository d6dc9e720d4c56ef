/*
 * Holds fifteen public update settings: debug and display flags, force, checkWifi, the download
 * mode, notification flag and icon, the MD5 flag, the APK save path and name, and the server
 * version name and code. The masked constructor swaps each argument whose bit is set for a fixed
 * default, and the no-arg form sets all fifteen bits. equals, hashCode and toString list the
 * fields in constructor-argument order rather than declaration order.
 */
package app.update;

import sd.Intrinsics;

public final class UpdateConfig {
    public boolean isDebug;
    public boolean alwaysShow;
    public int downloadBy;
    public boolean isShowNotification;
    public int notifyImgRes;
    public boolean needCheckMd5;
    public boolean force;
    public boolean checkWifi;
    public boolean alwaysShowDownLoadDialog;
    public boolean showDownloadingToast;
    public String apkSaveName;
    public String apkSavePath;

    public boolean thisTimeShow;

    public String serverVersionName;
    public int serverVersionCode;

    /**
     * A set mask bit replaces the argument with a fixed default, for example 0x80 forces
     * downloadBy to 257 and 0x200 forces isShowNotification to true. A clear bit keeps the
     * argument.
     */
    public UpdateConfig(boolean isDebug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog, boolean force, String apkSavePath, String apkSaveName, int downloadBy, boolean checkWifi, boolean isShowNotification, int notifyImgRes, boolean needCheckMd5, boolean showDownloadingToast, String serverVersionName, int serverVersionCode, int mask) {
        // Bits follow the constructor arguments from 0x1 to 0x4000. Defaults are true for isDebug,
        // alwaysShow, isShowNotification and showDownloadingToast and false for the other
        // booleans. thisTimeShow is the third argument and takes bit 0x4, though it is declared
        // after the string fields.
        this.isDebug = (mask & 1) != 0 ? true : isDebug;
        this.alwaysShow = (mask & 2) != 0 ? true : alwaysShow;
        this.thisTimeShow = (mask & 4) != 0 ? false : thisTimeShow;
        this.alwaysShowDownLoadDialog = (mask & 8) != 0 ? false : alwaysShowDownLoadDialog;
        this.force = (mask & 0x10) != 0 ? false : force;
        // The passed strings are kept unless their mask bit is set.
        this.apkSavePath = (mask & 0x20) != 0 ? "" : apkSavePath;
        this.apkSaveName = (mask & 0x40) != 0 ? "" : apkSaveName;
        // With bit 0x80 clear, any int passed is kept without a range check.
        this.downloadBy = (mask & 0x80) != 0 ? 257 : downloadBy;
        this.checkWifi = (mask & 0x100) != 0 ? false : checkWifi;
        this.isShowNotification = (mask & 0x200) != 0 ? true : isShowNotification;
        this.notifyImgRes = (mask & 0x400) != 0 ? 0 : notifyImgRes;
        this.needCheckMd5 = (mask & 0x800) != 0 ? false : needCheckMd5;
        this.showDownloadingToast = (mask & 0x1000) != 0 ? true : showDownloadingToast;
        // Bits 0x20, 0x40 and 0x2000 give the three strings a non-null default, so none of them is
        // null after the no-arg constructor.
        this.serverVersionName = (mask & 0x2000) != 0 ? "" : serverVersionName;
        this.serverVersionCode = (mask & 0x4000) != 0 ? 0 : serverVersionCode;
    }

    public UpdateConfig() {
        // 32767 is 0x7FFF, all fifteen bits from 0x1 to 0x4000, so every argument passed here is
        // overridden by its default.
        this(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateConfig)) {
            return false;
        }
        UpdateConfig updateConfig = (UpdateConfig) obj;
        // Booleans and ints are compared with ==, and the three strings through
        // Intrinsics.areEqual.
        return this.isDebug == updateConfig.isDebug && this.alwaysShow == updateConfig.alwaysShow && this.thisTimeShow == updateConfig.thisTimeShow && this.alwaysShowDownLoadDialog == updateConfig.alwaysShowDownLoadDialog && this.force == updateConfig.force && Intrinsics.areEqual(this.apkSavePath, updateConfig.apkSavePath) && Intrinsics.areEqual(this.apkSaveName, updateConfig.apkSaveName) && this.downloadBy == updateConfig.downloadBy && this.checkWifi == updateConfig.checkWifi && this.isShowNotification == updateConfig.isShowNotification && this.notifyImgRes == updateConfig.notifyImgRes && this.needCheckMd5 == updateConfig.needCheckMd5 && this.showDownloadingToast == updateConfig.showDownloadingToast && Intrinsics.areEqual(this.serverVersionName, updateConfig.serverVersionName) && this.serverVersionCode == updateConfig.serverVersionCode;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Booleans count as 1 or 0 and ints are added raw in the same (result + value) * 31 fold;
        // statements that fold two fields multiply twice. Example: every flag false, every string
        // null and every int 0 except serverVersionCode = 5 gives 5.
        int result = (this.isDebug ? 1 : 0) * 31;
        result = (result + (this.alwaysShow ? 1 : 0)) * 31;
        result = (result + (this.thisTimeShow ? 1 : 0)) * 31;
        result = (result + (this.alwaysShowDownLoadDialog ? 1 : 0)) * 31;
        result = (result + (this.force ? 1 : 0)) * 31;
        result = (result + (this.apkSavePath != null ? this.apkSavePath.hashCode() : 0)) * 31;
        result = ((result + (this.apkSaveName != null ? this.apkSaveName.hashCode() : 0)) * 31 + this.downloadBy) * 31;
        result = (result + (this.checkWifi ? 1 : 0)) * 31;
        result = ((result + (this.isShowNotification ? 1 : 0)) * 31 + this.notifyImgRes) * 31;
        result = (result + (this.needCheckMd5 ? 1 : 0)) * 31;
        result = (result + (this.showDownloadingToast ? 1 : 0)) * 31;
        result = (result + (this.serverVersionName != null ? this.serverVersionName.hashCode() : 0)) * 31;
        return result + this.serverVersionCode;
    }

    @Override // java.lang.Object
    public String toString() {
        return "UpdateConfig(isDebug=" + this.isDebug + ", alwaysShow=" + this.alwaysShow + ", thisTimeShow=" + this.thisTimeShow + ", alwaysShowDownLoadDialog=" + this.alwaysShowDownLoadDialog + ", force=" + this.force + ", apkSavePath=" + this.apkSavePath + ", apkSaveName=" + this.apkSaveName + ", downloadBy=" + this.downloadBy + ", checkWifi=" + this.checkWifi + ", isShowNotification=" + this.isShowNotification + ", notifyImgRes=" + this.notifyImgRes + ", needCheckMd5=" + this.needCheckMd5 + ", showDownloadingToast=" + this.showDownloadingToast + ", serverVersionName=" + this.serverVersionName + ", serverVersionCode=" + this.serverVersionCode + ')';
    }
}
