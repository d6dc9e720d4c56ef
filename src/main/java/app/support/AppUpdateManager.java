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

import ui.UpdateAppActivity;

public final class AppUpdateManager {
    public static final AppUpdateManager instance = new AppUpdateManager();

    /**
     * Blocking fetch; call it off the main thread. Network failures throw IOException; HTTP error
     * statuses still return a body to parse.
     */
    public final AppVersion fetchLatestVersion() throws IOException {
        ApiHelper.Companion companion = ApiHelper.Companion;

        // The region flag picks the manifest here and the APK in checkForUpdate, so the two
        // choices must stay paired.
        String downloadUrl = RoehlApplication.getInstance().isChinaRegion()
            ? "https://file.vendor.example/vendor_android_version_global.json"
            : "https://file.vendor.example/vendor_android_version.json";

        OkHttpClient httpClient = companion.getNetworkManager().httpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUrl);
        // Stored under the ApiRetryPolicy class key, so code on the shared client reads it back
        // with request.tag(ApiRetryPolicy.class).
        builder.tag(ApiRetryPolicy.class, ApiRetryPolicy.instance);

        ResponseBody responseBody = httpClient.newCall(builder.build()).execute().body();
        Object response = responseBody != null ? responseBody.string() : null;
        // A response without a body throws NullPointerException with this message.
        Objects.requireNonNull(response, "buildSimpleApiCall get empty response");

        return ApiHelper.gson.fromJson(
            (String) response,
            new AppVersionTypeToken().getType()
        );
    }

    public final String getDownloadDir(Context context) {
        String downloadDir;

        // True on API 29+ under scoped storage; the APK then goes to an apk folder in the app's
        // Downloads directory.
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
     * Null onConfirm means a forced update with the force texts; a non-null callback selects the
     * soft texts and is wrapped in UpdateClickListener.
     */
    public final void checkForUpdate(Context context, Function0<Unit> onConfirm) {

        kk.f_2 updateManager = kk.f_2.d;

        String downloadUrl = RoehlApplication.getInstance().isChinaRegion()
            ? "https://file.vendor.example/vendor_latest_global.apk"
            : "https://file.vendor.example/vendor_latest.apk";
        updateManager.a().c = downloadUrl;

        CharSequence title = context.getText(
            onConfirm != null ? R.string.update_soft_title : R.string.update_force_title
        );
        updateManager.a().a_5 = title;

        CharSequence content = context.getText(
            onConfirm != null ? R.string.update_soft_content : R.string.update_force_content
        );
        updateManager.a().b = content;

        // Mask 0xFFFFF sets all 20 bits, so every null placeholder takes its constructor default.
        xi.a_2 uiConfig = new xi.a_2(
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, 0xFFFFF
        );
        uiConfig.l = context.getText(R.string.label_ok);
        uiConfig.q = context.getText(R.string.label_cancel);
        updateManager.a().e = uiConfig;

        // Likewise, 32767 sets all 15 bits for the 15 placeholders.
        xi.b_2 updateConfig = new xi.b_2(
            false, false, false, false, false,
            null, null, 0, false, false,
            0, false, false, null, 0, 32767
        );

        updateConfig.e = onConfirm == null;
        updateConfig.j = false;
        updateConfig.l = true;
        updateConfig.d = true;
        updateConfig.g = "vendor";

        AppUpdateManager appUpdateManager = AppUpdateManager.instance;
        updateConfig.f = appUpdateManager.getDownloadDir(context);

        updateManager.a().d_4 = updateConfig;

        // Static slot: each call replaces the listener left by the previous one.
        kk.f_2.c = new UpdateClickListener(onConfirm);

        // Key remembering whether this server version was already offered
        StringBuilder sb = new StringBuilder();
        Context appContext = lk.g_2.a;
        String packageName;
        if (appContext == null || (packageName = appContext.getPackageName()) == null) {
            packageName = "";
        }
        sb.append(packageName);
        sb.append(updateManager.a().d_4.n);
        String flagKey = sb.toString();

        int bool = updateManager.a().d_4.b
            || updateManager.a().d_4.c
            || updateManager.a().d_4.e ? 1 : 0;

        if (bool == 1) {
            UpdateAppActivity.k.a();
        }

        if (bool != 1) {
            Context storeContext = lk.g_2.a;
            SharedPreferences preferences = null;
            if (storeContext != null) {
                preferences = storeContext.getSharedPreferences(storeContext.getPackageName(), 0);
            }
            // A missing context or missing preferences reads as false, so the screen still opens.
            boolean storedValue = preferences != null && preferences.getBoolean(flagKey, false);
            if (!storedValue) {
                UpdateAppActivity.k.a();
            }
        }

        lk.h_2.b(flagKey, Boolean.TRUE);
    }
}
