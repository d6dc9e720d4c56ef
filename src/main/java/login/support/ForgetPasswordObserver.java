/*
 * Reacts to LiveData changes for the forgot-password screen, and the kind fixed at construction
 * decides which stream an instance serves and how it casts the value. Kind 0 toggles the loading
 * indicator, and kind 1 shows a code-sent dialog whose button starts the countdown. Kind 2
 * switches the form between the phone step and the new-password step. Kind 3 reports a changed
 * password and returns to login, and any other kind turns an error code into a message dialog.
 */
package login.support;

import android.content.Context;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.ForgetPasswordBinding;
import app.support.ViewUtils;

import dialog.SimpleDialog;
import dialog.ToastHintDialog;

import life.roehl.home.R;
import life.roehl.home.RoehlApplication;
import life.roehl.home.login.ForgetPasswordFragment;

import androidx.lifecycle.Observer;

import androidx.navigation.NavOptions;

public final class ForgetPasswordObserver implements Observer {
    public final int kind;
    public final ForgetPasswordFragment fragment;

    public ForgetPasswordObserver(ForgetPasswordFragment forgetPasswordFragment, int i) {
        this.kind = i;
        this.fragment = forgetPasswordFragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                ForgetPasswordFragment fragment = this.fragment;
                // The value is unboxed in the test below, so this stream must carry non-null
                // Booleans.
                Boolean show = (Boolean) t;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                if (show) {
                    ViewUtils.showLoading(fragment, null, 1);
                } else {
                    ViewUtils.hideLoading(fragment);
                }
                return;
            }
            case 1: {
                ForgetPasswordFragment fragment = this.fragment;
                Boolean finish = (Boolean) t;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                if (finish.booleanValue()) {
                    Context context = fragment.getContext();
                    // getContext() is null when the fragment is detached; then no dialog appears
                    // and no countdown can start.
                    if (context != null) {
                        SimpleDialog simpleDialog = new SimpleDialog(context);
                        String string = fragment.getString(R.string.sign_success_verifycode);
                        ((TextView) simpleDialog.findViewById(R.id.txt_message)).setText(string);
                        // The countdown starts from the dialog's button through
                        // ForgetPasswordDismissAction, so it begins only once the user confirms
                        // the dialog.
                        simpleDialog.setPositiveButton(null, new ForgetPasswordDismissAction(fragment, simpleDialog));
                        simpleDialog.show();
                    }
                }
                return;
            }
            case 2: {
                ForgetPasswordFragment fragment = this.fragment;
                Boolean enableSubmitButton = (Boolean) t;
                ForgetPasswordBinding binding = fragment.binding;
                // binding is null while the fragment has no view, so the layout switch is skipped
                // then.
                if (binding != null) {
                    boolean hasPhone = false;
                    String str = fragment.getViewModel().phone;
                    // Any non-empty phone string moves the form to the password step; a null or
                    // empty value keeps it on the phone step.
                    if (str != null && str.length() != 0) {
                        hasPhone = true;
                    }
                    if (hasPhone) {
                        binding.submitButton.setText(fragment.getString(R.string.sign_confirm_edit_action));
                        // 8 is View.GONE and 0 is View.VISIBLE: the phone and code rows are hidden
                        // and the password row is shown.
                        binding.phoneLayout.setVisibility(8);
                        binding.passwordLayout.setVisibility(0);
                        binding.codeLayout.setVisibility(8);
                    } else {
                        binding.submitButton.setText(fragment.getString(R.string.action_next));
                        // This branch leaves the code row's visibility as it was.
                        binding.phoneLayout.setVisibility(0);
                        binding.passwordLayout.setVisibility(8);
                    }
                    fragment.updateSubmitButton();
                }
                return;
            }
            case 3: {
                ForgetPasswordFragment fragment = this.fragment;
                Boolean modified = (Boolean) t;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                if (modified.booleanValue()) {
                    fragment.showDialog(fragment.getString(R.string.password_edit_success_alert), ToastHintDialog.ToastStyle.Positive.INSTANCE);
                    int destination;
                    // isGlobalRegion selects login_global, and China selects login.
                    if (RoehlApplication.getInstance().isGlobalRegion()) {
                        destination = R.id.login_global;
                    } else {
                        destination = R.id.login;
                    }
                    // popUpTo with inclusive true removes that destination and everything above it
                    // from the back stack before navigating, so one login screen ends up on top
                    // and no older copy stays beneath it.
                    NavHostFragment.findNavController(fragment).navigate(destination, null, new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(destination, true).build());
                }
                return;
            }
            default: {
                ForgetPasswordFragment fragment = this.fragment;
                Integer errorCode = (Integer) t;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                // Known codes map to specific messages, and any other code, null included, maps to
                // network_error. For example, 244 gives sign_error_verifycode_expired and 500
                // gives network_error. The null checks keep a null code from being unboxed.
                String string = fragment.getString((errorCode != null && errorCode.intValue() == 241) ? R.string.sign_error_verifycode_try_later
                        : (errorCode != null && errorCode.intValue() == 235) ? R.string.sign_mobile_not_exist_alert
                        : (errorCode != null && errorCode.intValue() == 234) ? R.string.sign_mobile_third_party_bound_alert
                        : (errorCode != null && errorCode.intValue() == 242) ? R.string.sign_error_verifycode_not_request
                        : (errorCode != null && errorCode.intValue() == 243) ? R.string.sign_error_verifycode_out_of_tries
                        : (errorCode != null && errorCode.intValue() == 244) ? R.string.sign_error_verifycode_expired
                        : (errorCode != null && errorCode.intValue() == 245) ? R.string.sign_error_verifycode_fail
                        : (errorCode != null && errorCode.intValue() == 246) ? R.string.sign_error_reach_sms_quota_limit
                        : R.string.network_error);
                fragment.showDialog(string);
                return;
            }
        }
    }
}
