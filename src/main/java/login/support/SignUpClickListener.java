/*
 * Click handler for the sign-up screen whose action is fixed by the integer given at construction.
 * Variant 0 hides the soft keyboard, variant 1 sends a back press to the host activity, and any
 * other value opens the two-step verification dialog. That dialog lives in the fragment's callback
 * field, so listeners sharing one fragment reuse a single instance.
 */
package login.support;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.support.ViewUtils;
import dialog.TwoStepsVerificationDialog;
import life.roehl.home.login.SignUpFragment;

/**
 * SignUpClickListener.
 *
 * <p>Variant 0 hides the keyboard, variant 1 navigates back, any other variant shows the
 * verification dialog.</p>
 */
public final class SignUpClickListener implements View.OnClickListener {

    public final int variant;

    public final SignUpFragment fragment;

    public SignUpClickListener(SignUpFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    public final void onClick(View it) {
        Context context;
        switch (this.variant) {
            case 0:
                ViewUtils.hideKeyboard(this.fragment);
                break;
            case 1:
                SignUpFragment current = this.fragment;
                ComponentActivity activity = current.getActivity();
                // No back press is sent when the fragment has no activity.
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            default:
                context = this.fragment.getContext();
                // Without a context the dialog cannot be built, so the click is ignored.
                if (context != null) {
                    SignUpFragment target = this.fragment;
                    // The dialog is created on the first such click and stored on the fragment for
                    // later clicks.
                    if (target.callback == null) {
                        target.callback = new TwoStepsVerificationDialog(context);
                    }

                    target = this.fragment;
                    // The isShowing check stops a repeated click from re-showing a dialog that is
                    // already visible.
                    if (!target.callback.isShowing()) {
                        Dialog dialog = target.callback;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
        }

    }
}
