/*
 * Countdown that, after a verification code is requested, greys out the fragment's verify code
 * button and shows the remaining seconds on each tick. When time runs out it restores the button's
 * label and colour and makes it clickable again. Each callback reads the fragment's binding
 * afresh.
 */
package login.support;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.binding.ForgetPasswordBinding;
import life.roehl.home.R;
import life.roehl.home.login.ForgetPasswordFragment;

/**
 * Counts down 60 seconds on the verify code button, then makes it clickable again.
 */
public final class VerifyCodeCountdownTimer2 extends CountDownTimer {

    public final ForgetPasswordFragment fragment;

    public VerifyCodeCountdownTimer2(ForgetPasswordFragment fragment) {
        // 60000 ms in total with 1000 ms intervals gives about one tick per second for a minute.
        super(60000, 1000);
        this.fragment = fragment;
    }

    public void onTick(long millisUntilFinished) {
        ForgetPasswordBinding b = fragment.binding;
        // Ticks and the finish step skip all UI work when the binding or button is null.
        if (b != null) {
            TextView vcb = b.verifyCodeButton;
            if (vcb != null) {
                vcb.setBackgroundResource(R.drawable.rounded_corner_mid_gray);
                // Integer division truncates to whole seconds, so 45300 ms left displays 45.
                vcb.setText(fragment.getString(R.string.sign_label_countdown, String.valueOf(millisUntilFinished / 1000)));
                vcb.setClickable(false);
            }
        }
    }

    /**
     * Runs once when the full minute has elapsed and reverses each change that onTick made.
     */
    public void onFinish() {
        ForgetPasswordBinding b = fragment.binding;
        if (b != null) {
            TextView vcb = b.verifyCodeButton;
            if (vcb != null) {
                vcb.setText(fragment.getString(R.string.sign_action_verifycode));
                vcb.setBackgroundResource(R.drawable.rounded_corner_keppel);
                vcb.setClickable(true);
            }
        }
    }
}
