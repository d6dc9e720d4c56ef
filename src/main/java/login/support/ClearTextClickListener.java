/*
 * Click handler that empties one text input of the login form, chosen by the integer fixed at
 * construction, so one class can serve both the email and the password clear buttons.
 */
package login.support;

import android.text.Editable;
import android.view.View;

import app.binding.FragmentGlobalLoginBinding;

/**
 * Clears the email input for variant 0 and the password input otherwise.
 */
public final class ClearTextClickListener implements View.OnClickListener {

    public final int variant;

    public final FragmentGlobalLoginBinding binding;

    public ClearTextClickListener(FragmentGlobalLoginBinding binding, int variant) {
        this.variant = variant;
        this.binding = binding;
    }

    public final void onClick(View it) {
        switch (this.variant) {
        case 0:
            this.binding.emailInput.getText().clear();
            break;
        default:
            Editable text = this.binding.passwordInput.getText();
            // A null Editable leaves nothing to clear, so the call is skipped.
            if (text != null) {
                text.clear();
            }
        }

    }
}
