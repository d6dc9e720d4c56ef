/*
 * Text watcher for a forget-password input. After each edit it toggles that input's clear button,
 * drops any error message stored on the fragment's view model, and asks the fragment to
 * re-evaluate its submit button. The before and on-change callbacks do nothing.
 */
package login.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.ForgetPasswordBinding;
import life.roehl.home.login.ForgetPasswordFragment;

/**
 * Shows the clear button while the field has text, clears the view model's error message
 * and refreshes the submit button.
 */
public final class ForgetPasswordClearWatcher implements TextWatcher {

    public final ForgetPasswordBinding       binding;
    public final ForgetPasswordFragment      fragment;

    public ForgetPasswordClearWatcher(ForgetPasswordBinding binding, ForgetPasswordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text hides the button, so deleting the last character sets it to GONE.
        binding.clearButton.setVisibility(s != null && s.length() != 0 ? View.VISIBLE : View.GONE);
        // The message is reset before the refresh below, so that refresh runs with no error
        // message set.
        fragment.getViewModel().errorMessage = null;
        fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
