/*
 * Handles two clicks on the forgot-password screen, chosen by the kind given to the constructor.
 * Kind 0 hides the soft keyboard for the fragment, and any other value acts like a Back press on
 * the hosting activity.
 */
package login.support;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.support.ViewUtils;

import life.roehl.home.login.ForgetPasswordFragment;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgetPasswordFragment fragment;

    public ForgetPasswordClickListener(ForgetPasswordFragment forgetPasswordFragment, int i) {
        this.kind = i;
        this.fragment = forgetPasswordFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ForgetPasswordFragment fragment = this.fragment;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                ViewUtils.hideKeyboard(fragment);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                ComponentActivity activity = fragment.getActivity();
                // getActivity() returns null while the fragment is not attached, and in that case
                // the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
        }
    }
}
