/*
 * Runs a 60 second countdown on VerificationFragment's resend-code view, ticking once a second.
 * While it runs, the view shows the seconds left on a grey background and ignores clicks. When it
 * ends, the normal label, the keppel background and clickability come back.
 */
package app.verify;

import android.os.CountDownTimer;
import android.widget.TextView;

import life.roehl.home.R;
import life.roehl.home.auth.VerificationFragment;

import app.binding.FragmentVerificationBinding;

public final class VerificationCodeCountdownTimer extends CountDownTimer {

  public final VerificationFragment fragment;

  public VerificationCodeCountdownTimer(VerificationFragment fragment) {
    // 60000 ms in total with a 1000 ms interval gives about one tick per second; counting starts
    // only when the caller calls start().
    super(60000L, 1000L);
    this.fragment = fragment;
  }

  @Override
  public void onFinish() {
    VerificationFragment fragment = this.fragment;

    // The binding can be null once the fragment's view is gone, so a callback that arrives late
    // skips the UI update.
    FragmentVerificationBinding binding = fragment.binding;
    if (binding != null) {
      TextView resendView = (TextView)binding.resendView;
      if (resendView != null) {
        String text = fragment.getString(R.string.sign_action_verifycode);

        resendView.setText(text);
        resendView.setBackgroundResource(R.drawable.rounded_corner_keppel);
        resendView.setClickable(true);
      }
    }
  }

  @Override
  public void onTick(long timeRemaining) {
    VerificationFragment fragment = this.fragment;

    FragmentVerificationBinding binding = fragment.binding;
    if (binding != null) {
      TextView resendView = (TextView)binding.resendView;
      if (resendView != null) {
        // Integer division drops the milliseconds, so 59,400 ms remaining shows as 59.
        String text = fragment.getString(R.string.sign_label_countdown, String.valueOf(timeRemaining / 1000L));

        resendView.setBackgroundResource(R.drawable.rounded_corner_mid_gray);
        resendView.setText(text);
        resendView.setClickable(false);
      }
    }
  }
}
