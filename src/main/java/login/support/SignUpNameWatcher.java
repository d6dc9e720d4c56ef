package login.support;

import android.text.Editable;
import android.text.TextWatcher;

import life.roehl.home.login.SignUpFragment;

/**
 * Watches the verify-code field and rechecks the sign-up button; SignUpEnableWatcher on the same
 * field toggles its clear button.
 */
public final class SignUpNameWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public SignUpNameWatcher(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        SignUpFragment.updateSignUpButton(this.fragment);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
