/*
 * Watches the sign-up password field. After every edit it toggles the password clear button on
 * whether text is present, then has SignUpFragment re-evaluate the sign-up button.
 */
package login.support;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.SignUpBinding;

import life.roehl.home.login.SignUpFragment;

public final class SignUpPasswordWatcher implements TextWatcher {
    public final SignUpBinding binding;
    public final SignUpFragment fragment;

    public SignUpPasswordWatcher(SignUpBinding signUpBinding, SignUpFragment signUpFragment) {
        this.binding = signUpBinding;
        this.fragment = signUpFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // An empty or null Editable sets View.GONE (8), and one character or more sets
        // View.VISIBLE (0).
        this.binding.passwordClearButton.setVisibility((editable == null || editable.length() == 0) ? 8 : 0);
        SignUpFragment.updateSignUpButton(this.fragment);
    }

    /**
     * Only afterTextChanged does work; TextWatcher requires this callback and onTextChanged, which
     * stay empty.
     */
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
