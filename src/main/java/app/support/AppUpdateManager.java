/*
 * Drives the in-app update flow. fetchLatestVersion downloads the version descriptor,
 * getDownloadDir picks where the APK is saved, and checkForUpdate fills the update library's
 * shared UpdateAppUtils state and opens its update screen. The application's global-region flag
 * chooses between two descriptor files and two APK files. checkForUpdate writes global library
 * state and a static click listener, so the most recent call's settings win. A null onConfirm
 * turns the prompt into a forced update.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import api.ApiHelper;
import api.ApiRetryPolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import life.roehl.home.R;
import life.roehl.home.RoehlApplication;
import life.roehl.home.api.data.AppVersion;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import core.App;
import model.UiConfig;
import model.UpdateConfig;
import ui.UpdateAppActivity;
import update.UpdateAppUtils;
import util.SPUtil;

public final class AppUpdateManager {
    public static final AppUpdateManager instance = new AppUpdateManager();

    /**
     * Runs the HTTP call synchronously on the calling thread, so it must stay off Android's main
     * thread; network failures surface as IOException.
     */
    public final AppVersion fetchLatestVersion() throws IOException {
        ApiHelper.Companion companion = ApiHelper.Companion;

        String downloadUrl = RoehlApplication.getInstance().isGlobalRegion()
            ? "https://file.vendor.example/vendor_android_version_global.json"
            : "https://file.vendor.example/vendor_android_version.json";

        OkHttpClient httpClient = companion.getNetworkManager().getHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUrl);
        builder.tag(ApiRetryPolicy.class, ApiRetryPolicy.instance);

        ResponseBody responseBody = httpClient.newCall(builder.build()).execute().body();
        Object response = responseBody != null ? responseBody.string() : null;
        // A missing body makes requireNonNull throw NullPointerException with this message instead
        // of returning null.
        Objects.requireNonNull(response, "buildSimpleApiCall get empty response");

        // The TypeToken gives Gson the AppVersion target type.
        return ApiHelper.gson.fromJson(
            (String) response,
            new AppVersionTypeToken().getType()
        );
    }

    /**
     * Example outcomes: on API 29 and above without legacy external storage, the result is the
     * app's Downloads folder plus "/apk", or just "/apk" when that folder is unavailable.
     * Otherwise it is the app's external files folder plus "/" and the package name.
     */
    public final String getDownloadDir(Context context) {
        String downloadDir;

        boolean useLegacyStorage = Build.VERSION.SDK_INT >= 29
            && !Environment.isExternalStorageLegacy();

        if (useLegacyStorage) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String base = dir != null ? dir.getAbsolutePath() : "";
            downloadDir = Intrinsics.stringPlus(base, "/apk");
        } else {
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            File dir = context.getExternalFilesDir(null);
            sb.append(dir != null ? dir.getAbsolutePath() : null);
            sb.append('/');
            sb.append(packageName);
            downloadDir = sb.toString();
        }

        return downloadDir;
    }

    /**
     * A non-null onConfirm means an optional update with soft title and text, a cancellable
     * dialog, and the callback run on confirm. Null means a forced update with force titles and
     * force set to true.
     */
    public final void checkForUpdate(Context context, Function0<Unit> onConfirm) {

        UpdateAppUtils updateManager = UpdateAppUtils.INSTANCE;

        String downloadUrl = RoehlApplication.getInstance().isGlobalRegion()
            ? "https://file.vendor.example/vendor_latest_global.apk"
            : "https://file.vendor.example/vendor_latest.apk";
        updateManager.getUpdateInfo().apkUrl = downloadUrl;

        CharSequence title = context.getText(
            onConfirm != null ? R.string.update_soft_title : R.string.update_force_title
        );
        updateManager.getUpdateInfo().updateTitle = title;

        CharSequence content = context.getText(
            onConfirm != null ? R.string.update_soft_content : R.string.update_force_content
        );
        updateManager.getUpdateInfo().updateContent = content;

        // Every field starts at the library default.
        UiConfig uiConfig = new UiConfig();
        uiConfig.updateBtnText = context.getText(R.string.label_ok);
        uiConfig.cancelBtnText = context.getText(R.string.label_cancel);
        updateManager.getUpdateInfo().uiConfig = uiConfig;

        // Likewise for the update config.
        UpdateConfig updateConfig = new UpdateConfig();

        updateConfig.force = onConfirm == null;
        updateConfig.isShowNotification = false;
        // MD5 checking is on, the system notification is off and the download dialog is always
        // shown. The APK is saved under a fixed name in the folder from getDownloadDir.
        updateConfig.needCheckMd5 = true;
        updateConfig.alwaysShowDownLoadDialog = true;
        updateConfig.apkSaveName = "vendor";

        AppUpdateManager appUpdateManager = AppUpdateManager.instance;
        updateConfig.apkSavePath = appUpdateManager.getDownloadDir(context);

        updateManager.getUpdateInfo().config = updateConfig;

        // Static field, so this replaces whatever an earlier call installed; in forced mode it
        // wraps null and does nothing on click.
        UpdateAppUtils.onBtnClickListener = new UpdateClickListener(onConfirm);

        // Key remembering whether this server version was already offered
        StringBuilder sb = new StringBuilder();
        Context appContext = App.context;
        String packageName;
        // The key is the package name, or empty when App.context is null, followed by the library
        // config's serverVersionName.
        if (appContext == null || (packageName = appContext.getPackageName()) == null) {
            packageName = "";
        }
        sb.append(packageName);
        sb.append(updateManager.getUpdateInfo().config.serverVersionName);
        String flagKey = sb.toString();

        // Any of alwaysShow, thisTimeShow or force opens the screen directly; force is true
        // exactly when onConfirm is null.
        int bool = updateManager.getUpdateInfo().config.alwaysShow
            || updateManager.getUpdateInfo().config.thisTimeShow
            || updateManager.getUpdateInfo().config.force ? 1 : 0;

        if (bool == 1) {
            UpdateAppActivity.launch();
        }

        // Otherwise the screen opens only if the flag under flagKey is not true in the
        // SharedPreferences file named after the package, so an already-flagged soft prompt is
        // skipped.
        if (bool != 1) {
            Context storeContext = App.context;
            SharedPreferences preferences = null;
            if (storeContext != null) {
                preferences = storeContext.getSharedPreferences(storeContext.getPackageName(), 0);
            }
            boolean storedValue = preferences != null && preferences.getBoolean(flagKey, false);
            if (!storedValue) {
                UpdateAppActivity.launch();
            }
        }

        // The flag is written after every call, whether or not the screen was shown.
        SPUtil.put(flagKey, Boolean.TRUE);
    }
}
