/*
 * Ties the verify-code clear button to the field's text: only afterTextChanged acts, reading the
 * text after each edit; the two other callbacks are empty.
 */
package app.verify;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.FragmentVerificationBinding;

/**
 * Watches the verify-code field and shows its clear button while it holds text.
 */
public final class VerifyCodeWatcher implements TextWatcher {

  public final FragmentVerificationBinding binding;

  public VerifyCodeWatcher(FragmentVerificationBinding binding) {
    this.binding = binding;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // An empty or null text gives GONE, freeing the space; one typed character gives VISIBLE.
    binding.imageCodeCancel.setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
