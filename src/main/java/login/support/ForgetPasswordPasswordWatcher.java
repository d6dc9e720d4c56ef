/*
 * Text watcher for the new-password input. After each edit it sets the password clear button
 * visible only while the field is non-empty, then has the fragment recompute whether submitting is
 * allowed.
 */
package login.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.ForgetPasswordBinding;
import life.roehl.home.login.ForgetPasswordFragment;

/**
 * Shows the password clear button while the field has text and refreshes the submit button.
 */
public final class ForgetPasswordPasswordWatcher implements TextWatcher {

    public final ForgetPasswordBinding       binding;
    public final ForgetPasswordFragment      fragment;

    public ForgetPasswordPasswordWatcher(ForgetPasswordBinding binding, ForgetPasswordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is treated like empty text, so the button is hidden in both cases.
        binding.passwordClearButton.setVisibility(s != null && s.length() != 0 ? View.VISIBLE : View.GONE);
        fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
