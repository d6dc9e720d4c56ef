/*
 * Clear buttons for the verification form: action 0 empties the code input, 1 the repeat field and
 * any other value the password field. Each clears the field's existing Editable in place.
 */
package app.verify;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import life.roehl.home.auth.VerificationFragment;

import app.binding.FragmentVerificationBinding;

public final class ClearInputClickListener implements View.OnClickListener {

  public final int action;

  public final FragmentVerificationBinding binding;

  public ClearInputClickListener(FragmentVerificationBinding binding, int action) {
    this.action = action;
    this.binding = binding;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0 -> {
        FragmentVerificationBinding binding = this.binding;

        String verifyToken = VerificationFragment.verifyToken;

        // Clearing the Editable in place keeps the same text object, so attached text watchers see
        // the change; a null Editable is skipped.
        Editable text = ((EditText)binding.codeInput).getText();
        if (text != null) {
          text.clear();
        }
      }
      case 1 -> {
        FragmentVerificationBinding binding = this.binding;

        String verifyToken = VerificationFragment.verifyToken;

        ((EditText)binding.repeatInput).getText().clear();
      }
      default -> {
        FragmentVerificationBinding binding = this.binding;

        String verifyToken = VerificationFragment.verifyToken;

        ((EditText)binding.passwordInput).getText().clear();
      }
    }
  }
}
