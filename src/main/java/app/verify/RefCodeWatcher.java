/*
 * Keeps the referral-code clear button in step with the field: after each edit, afterTextChanged
 * sets its visibility from the text; the other callbacks do nothing.
 */
package app.verify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.FragmentVerificationBinding;

/**
 * Watches the referral-code field and shows its clear button while it holds text.
 */
public final class RefCodeWatcher implements TextWatcher {

  public final FragmentVerificationBinding binding;

  public RefCodeWatcher(FragmentVerificationBinding binding) {
    this.binding = binding;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // GONE for null or empty, so deleting the last character removes the button.
    binding.imageRefCancel.setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
