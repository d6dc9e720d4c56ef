/*
 * Counts down 60 seconds in one-second ticks to lock the sign-up verify-code button, then unlocks
 * it. Each tick greys the button, shows the remaining seconds and blocks clicks. onFinish restores
 * the original label, the keppel background and clickability.
 */
package login.support;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.binding.SignUpBinding;

import life.roehl.home.R;
import life.roehl.home.login.SignUpFragment;

public final class VerifyCodeCountdownTimer extends CountDownTimer {
    public final SignUpFragment fragment;

    public VerifyCodeCountdownTimer(SignUpFragment signUpFragment) {
        // The two values are the total length in ms (60000, one minute) and the tick interval in
        // ms (1000, one second).
        super(60000L, 1000L);
        this.fragment = signUpFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        SignUpBinding signUpBinding = this.fragment.binding;
        // binding is null once the fragment's view is gone, so a finish arriving after that
        // changes nothing.
        TextView textView = signUpBinding == null ? null : signUpBinding.verifyCodeButton;
        if (textView != null) {
            textView.setText(this.fragment.getString(R.string.sign_action_verifycode));
            textView.setBackgroundResource(R.drawable.rounded_corner_keppel);
            textView.setClickable(true);
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        SignUpBinding signUpBinding = this.fragment.binding;
        TextView textView = signUpBinding == null ? null : signUpBinding.verifyCodeButton;
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.rounded_corner_mid_gray);
            // Integer division truncates: with 59400 ms left, the button shows 59.
            textView.setText(this.fragment.getString(R.string.sign_label_countdown, String.valueOf(millisUntilFinished / 1000L)));
            textView.setClickable(false);
        }
    }
}
