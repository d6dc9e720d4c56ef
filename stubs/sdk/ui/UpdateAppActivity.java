// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import core.App;
import listener.OnBtnClickListener;
import model.UpdateConfig;
import model.UpdateInfo;
import update.UpdateAppUtils;

/**
 * A plain dialog-like screen: the title, the content, an update button and (unless the update is
 * forced) a cancel button. Update calls the app's listener and, unless it consumes the click,
 * hands the APK download to the system DownloadManager.
 */
public class UpdateAppActivity extends Activity {

    /** Starts the screen from {@link App#context}; needs {@link util.GlobalContextProvider} in the manifest. */
    public static void launch() {
        Context context = App.context;
        if (context == null) {
            throw new IllegalStateException("App.context is unset: declare util.GlobalContextProvider in the manifest");
        }
        context.startActivity(new Intent(context, UpdateAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public UpdateConfig getUpdateConfig() {
        return UpdateAppUtils.INSTANCE.getUpdateInfo().config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateInfo info = UpdateAppUtils.INSTANCE.getUpdateInfo();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(info.updateTitle);
        TextView content = new TextView(this);
        content.setText(info.updateContent);
        Button update = new Button(this);
        CharSequence updateText = info.uiConfig == null ? null : info.uiConfig.updateBtnText;
        update.setText(updateText != null ? updateText : getText(android.R.string.ok));
        update.setOnClickListener(v -> onUpdateClick());
        Button cancel = new Button(this);
        CharSequence cancelText = info.uiConfig == null ? null : info.uiConfig.cancelBtnText;
        cancel.setText(cancelText != null ? cancelText : getText(android.R.string.cancel));
        cancel.setVisibility(getUpdateConfig().force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> finish());

        root.addView(title);
        root.addView(content);
        root.addView(update);
        root.addView(cancel);
        setContentView(root);
    }

    private void onUpdateClick() {
        OnBtnClickListener listener = UpdateAppUtils.onBtnClickListener;
        if (listener != null && listener.onClick()) {
            return;
        }
        UpdateInfo info = UpdateAppUtils.INSTANCE.getUpdateInfo();
        UpdateConfig config = getUpdateConfig();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.apkUrl));
        String name = (config.apkSaveName == null || config.apkSaveName.isEmpty() ? "update" : config.apkSaveName) + ".apk";
        if (config.apkSavePath != null && !config.apkSavePath.isEmpty()) {
            request.setDestinationUri(Uri.fromFile(new File(config.apkSavePath, name)));
        }
        request.setTitle(name);
        request.setNotificationVisibility(config.isShowNotification
            ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            : DownloadManager.Request.VISIBILITY_VISIBLE);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // This stub only hands the download to the system DownloadManager and never installs the
        // APK or checks its MD5, even when needCheckMd5 is set, unlike the library, which
        // downloads the APK itself and then starts installing it.
        if (!config.force) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update cannot be dismissed.
        if (!getUpdateConfig().force) {
            super.onBackPressed();
        }
    }
}
