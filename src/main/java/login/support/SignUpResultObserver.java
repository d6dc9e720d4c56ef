/*
 * Observes sign-up LiveData streams, and the kind given to the constructor chooses the branch.
 * Kind 0 shows or hides loading, and kind 1 shows a code-sent dialog whose confirm button starts
 * the countdown. Any other kind turns an error code into a message: codes 233 and 234 get titled
 * alerts, and all other codes get a plain error from the fragment's own mapping.
 */
package login.support;

import android.content.Context;
import android.widget.TextView;

import app.support.ViewUtils;

import dialog.SimpleDialog;

import life.roehl.home.R;
import life.roehl.home.login.SignUpFragment;

import androidx.lifecycle.Observer;

public final class SignUpResultObserver implements Observer {
    public final int kind;
    public final SignUpFragment fragment;

    public SignUpResultObserver(SignUpFragment signUpFragment, int i) {
        this.kind = i;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                SignUpFragment fragment = this.fragment;
                // A null Boolean would fail when unboxed in the test below, so this stream must
                // emit non-null values.
                Boolean show = (Boolean) t;
                int flag = SignUpFragment.DEFAULT_FLAG;
                if (show) {
                    ViewUtils.showLoading(fragment, null, 1);
                } else {
                    ViewUtils.hideLoading(fragment);
                }
                return;
            }
            case 1: {
                SignUpFragment fragment = this.fragment;
                Boolean sent = (Boolean) t;
                int flag = SignUpFragment.DEFAULT_FLAG;
                if (sent) {
                    Context context = fragment.getContext();
                    // No context means the fragment is detached, and then neither the dialog nor
                    // the countdown happens.
                    if (context != null) {
                        SimpleDialog simpleDialog = new SimpleDialog(context);
                        String string = fragment.getString(R.string.sign_success_verifycode);
                        ((TextView) simpleDialog.findViewById(R.id.txt_message)).setText(string);
                        simpleDialog.setPositiveButton(null, new SendCodeConfirmAction(fragment, simpleDialog));
                        simpleDialog.show();
                    }
                }
                return;
            }
            default: {
                SignUpFragment fragment = this.fragment;
                Integer errorCode = (Integer) t;
                int flag = SignUpFragment.DEFAULT_FLAG;
                // 233 leads to the duplicated-mobile alert and 234 to the third-party-bound alert.
                // Any other code, null included, goes to getErrorMessageRes unchanged; for
                // example, 240 is passed on as 240.
                if (errorCode == null || errorCode.intValue() != 233) {
                    if (errorCode == null || errorCode.intValue() != 234) {
                        fragment.showError(fragment.getString(fragment.getErrorMessageRes(errorCode)));
                    } else {
                        fragment.showAlert(fragment.getString(R.string.sign_mobile_third_party_bound_alert),
                                fragment.getString(R.string.sign_mobile_third_party_bound_message));
                    }
                } else {
                    fragment.showAlert(fragment.getString(R.string.sign_mobile_duplicated_alert),
                            fragment.getString(R.string.sign_mobile_duplicated_message));
                }
                return;
            }
        }
    }
}
