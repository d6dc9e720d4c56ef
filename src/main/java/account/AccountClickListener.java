/*
 * Routes clicks on the account screen to the screen or service each one opens, chosen by the
 * action code fixed at construction. Each branch reads what it needs from the fragment, its
 * account view model or the host HomeActivity, then builds an Intent and starts it. Some branches
 * pass a request code so the result comes back to the home activity. Codes 0 to 5 open the QR code
 * card, the profile editor, the asset list, the instruction manual, the tutorial video and
 * customer help, and any other code opens the about screen.
 */
package account;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;

import life.roehl.home.HomeActivity;
import life.roehl.home.R;
import life.roehl.home.RoehlApplication;
import life.roehl.home.account.AboutActivity;
import life.roehl.home.account.AccountFragment;
import life.roehl.home.account.EditUserActivity;
import life.roehl.home.account.asset.AssetListActivity;
import life.roehl.home.api.data.device.DeviceType;
import life.roehl.home.api.data.user.UserData;
import life.roehl.home.api.data.user.UserInfo;
import life.roehl.home.lobby.UserQrCodeActivity;
import life.roehl.home.util.AppUtils;
import life.roehl.home.video.VideoPlayerActivity;

import runtime.Logger;

import support.ChatHelper;

import kotlin.text.StringsKt;

import values.ManualUrls;

import app.support.SessionManager;

public final class AccountClickListener implements View.OnClickListener {

    /**
     * Set once at construction, so every click on a given listener takes the same branch of
     * onClick.
     */
    public final int action;
    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SessionManager viewModel = this.fragment.getAccountViewModel();
                UserData userData = viewModel.userData;
                // Without loaded user data there is nothing to put on the QR code card, so the
                // click does nothing.
                if (userData == null) {
                    return;
                }
                Context context = view.getContext();
                String userName = "";
                UserInfo info = userData.getInfo();
                // The nickname is assigned inside the condition: with no info the name stays
                // empty, and a null nickname is turned into an empty string too, so the user_name
                // extra is never null.
                if (info != null && (userName = info.getNickName()) == null) {
                    userName = "";
                }
                String mobile = userData.getMobile();
                Intent intent = new Intent(context, UserQrCodeActivity.class);
                intent.putExtra("user_name", userName);
                intent.putExtra("user_mobile", mobile);
                AccountFragment fragment = this.fragment;
                fragment.startActivity(intent);
                break;
            }
            case 1: {
                boolean isValid;
                AccountFragment f = this.fragment;
                // Editing needs both loaded user data and a user id of length above zero; an empty
                // id is treated the same as a missing one.
                if (f.userData != null) {
                    SessionManager accountViewModel = f.getAccountViewModel();
                    String id = accountViewModel.getUserId();
                    if (id == null) {
                        isValid = false;
                    } else {
                        isValid = id.length() > 0;
                    }
                    if (isValid) {
                        // The user image is animated into the editor under the shared name
                        // user_avatar, so the editor needs a view with the same transition name
                        // for the animation to connect.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(f.getActivity(), f.binding.userImage, "user_avatar");
                        HomeActivity activity2 = f.homeActivity;
                        Context context2 = activity2 != null ? activity2 : null;
                        if (activity2 == null) activity2 = null;
                        SessionManager accountViewModel2 = f.getAccountViewModel();
                        String userId = accountViewModel2.getUserId();
                        UserData user = f.userData;
                        Intent intent2 = new Intent(context2, EditUserActivity.class);
                        intent2.putExtra("user_id", userId);
                        intent2.putExtra("USER_DATA", user);
                        // Request code 5 is started from the home activity, so the editor's result
                        // arrives in that activity's onActivityResult rather than the fragment's.
                        activity2.startActivityForResult(intent2, 5, options.toBundle());
                    }
                }
                break;
            }
            case 2: {
                AccountFragment fragment2 = this.fragment;
                HomeActivity activity3 = fragment2.homeActivity;
                Context context3 = activity3 != null ? activity3 : null;
                if (activity3 == null) activity3 = null;
                Intent intent3 = new Intent(context3, AssetListActivity.class);
                // Request code 6 sends the asset list's result back to the home activity.
                activity3.startActivityForResult(intent3, 6);
                break;
            }
            case 3: {
                AccountFragment fragment3 = this.fragment;
                HomeActivity activity4 = fragment3.homeActivity;
                Context context4 = activity4 != null ? activity4 : null;
                // The manual address comes from ManualUrls for device type M001.
                Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(ManualUrls.getUrl(DeviceType.M001)));
                final String unavailable = fragment3.getString(R.string.instruction_manual_unavailable_alert);
                final List<ComponentName> activities = new ArrayList<ComponentName>();
                PackageManager pm = RoehlApplication.getInstance().getPackageManager();
                // Only apps that look like browsers or document viewers may open the manual
                for (ResolveInfo ri : pm.queryIntentActivities(intent4, 0)) {
                    ActivityInfo ai = ri.activityInfo;
                    String packageName = ai.packageName;
                    String name = ai.name;
                    // Matching is a case-sensitive substring search on the package name and the
                    // activity class name; for example a package org.example.browser matches on
                    // browser, while org.example.Browser matches none of the terms.
                    if (StringsKt.contains(packageName, "browser", false) || StringsKt.contains(packageName, "viewer", false) || StringsKt.contains(packageName, "reader", false) || StringsKt.contains(packageName, "com.google.android.apps", false) || StringsKt.contains(name, "viewer", false) || StringsKt.contains(name, "reader", false) || StringsKt.contains(name, "viewer", false)) {
                        activities.add(new ComponentName(packageName, name));
                    }
                }
                if (activities.isEmpty()) {
                    // With no matching app the manual cannot be opened, so the intent's data is
                    // logged, and a toast appears only when the alert string is non-empty.
                    Logger.format("Activity not found. intent: ", intent4.getDataString());
                    boolean valid;
                    if (unavailable == null) {
                        valid = false;
                    } else {
                        valid = unavailable.length() > 0;
                    }
                    if (valid) {
                        // A short centred message.
                        Toast toast = Toast.makeText(context4, unavailable, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // The first match, in the order queryIntentActivities returned it, becomes the
                    // explicit component, so the intent opens in that app directly with no
                    // chooser.
                    ComponentName component = activities.get(0);
                    intent4.setComponent(component);
                    context4.startActivity(intent4);
                }
                break;
            }
            case 4: {
                int defaultValue = AccountFragment.defaultValue;
                AccountFragment accountFragment = this.fragment;
                HomeActivity homeActivity = accountFragment.homeActivity;
                Context context5 = homeActivity != null ? homeActivity : null;
                Intent videoIntent = new Intent(context5, VideoPlayerActivity.class);
                // The tutorial is a fixed remote video file handed to VideoPlayerActivity in the
                // VIDEO_URL extra.
                videoIntent.putExtra("VIDEO_URL", "https://file.example/operation/m001-tutorial-video.mp4");
                accountFragment.startActivity(videoIntent);
                break;
            }
            case 5: {
                AccountFragment fragment4 = this.fragment;
                int defaultValue2 = AccountFragment.defaultValue;
                RoehlApplication application = RoehlApplication.getInstance();
                // Users in the global region are sent to mail; users in China go to the in-app chat.
                if (application.isGlobalRegion()) {
                    HomeActivity activity5 = fragment4.homeActivity;
                    Context context4 = activity5 != null ? activity5 : null;
                    // The shared mail intent goes through startChooserSafely, so the user picks
                    // the mail app.
                    Intent mailIntent = AppUtils.buildMailIntent();
                    AppUtils.startChooserSafely(context4, mailIntent);
                } else {
                    boolean bool = Unicorn.isInit();
                    // A click that has to initialise the chat SDK does not open the chat
                    if (!bool) {
                        Unicorn.initSdk();
                    }
                    if (bool) {
                        // The consult source carries the chat user info from ChatHelper, with
                        // empty strings for its first two fields. The service screen opens on the
                        // context held by ChatHelper, titled with the help title string.
                        ConsultSource consultSource = new ConsultSource("", "", ChatHelper.INSTANCE.getUserInfo());
                        Context globalContext = ChatHelper.appContext;
                        Context context5 = globalContext != null ? globalContext : null;
                        Unicorn.openServiceActivity(context5, context5.getString(R.string.help_title), consultSource);
                    }
                }
                break;
            }
            default: {
                // Any action code other than 0 to 5 lands here and opens the about screen.
                AccountFragment fragment5 = this.fragment;
                int defaultValue3 = AccountFragment.defaultValue;
                HomeActivity activity6 = fragment5.homeActivity;
                Context context6 = activity6 != null ? activity6 : null;
                fragment5.startActivity(new Intent(context6, AboutActivity.class));
                break;
            }
        }
    }
}
