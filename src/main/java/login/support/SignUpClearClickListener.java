package login.support;

import android.view.View;

import app.binding.SignUpBinding;

/**
 * SignUpClearClickListener.
 *
 * <p>When [variant] = 0 => clear username field<br>
 * When [variant] = 1 => clear email field<br>
 * When [variant] = 2 => clear phone field<br>
 * When [variant] = 3 => clear password field<br>
 * Otherwise => clear confirm password field</p>
 */
public final class SignUpClearClickListener
        implements View.OnClickListener
{
    public final SignUpBinding binding;
    public final int variant;

    public SignUpClearClickListener(SignUpBinding binding, int variant) {
        this.binding = binding;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        // Variants above 3, and negative values, all fall through to the confirm-password field.
        if (variant == 0) {
            // Each branch clears the Editable in place, so watchers on that field see the change.
            binding.usernameInput.getText().clear();
        } else if (variant == 1) {
            binding.emailInput.getText().clear();
        } else if (variant == 2) {
            binding.phoneInput.getText().clear();
        } else if (variant == 3) {
            binding.passwordInput.getText().clear();
        } else {
            binding.confirmPasswordInput.getText().clear();
        }
    }
}
