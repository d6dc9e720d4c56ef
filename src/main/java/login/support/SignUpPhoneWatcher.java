/*
 * Watches the sign-up phone field. After each edit it toggles the phone clear button, drops the
 * view model's verifyToken, and refreshes the sign-up button.
 */
package login.support;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.SignUpBinding;

import life.roehl.home.login.SignUpFragment;

public final class SignUpPhoneWatcher implements TextWatcher {
    public final SignUpBinding binding;
    public final SignUpFragment fragment;

    public SignUpPhoneWatcher(SignUpBinding signUpBinding, SignUpFragment signUpFragment) {
        this.binding = signUpBinding;
        this.fragment = signUpFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The clear button is hidden (8, View.GONE) when the field is null or empty, and shown (0,
        // View.VISIBLE) otherwise.
        this.binding.phoneClearButton.setVisibility((editable == null || editable.length() == 0) ? 8 : 0);
        SignUpFragment signUpFragment = this.fragment;
        int flag = SignUpFragment.DEFAULT_FLAG;
        // Any edit, even one character, sets verifyToken to null, so a token obtained before the
        // edit is not kept for the changed number.
        signUpFragment.getViewModel().verifyToken = null;
        SignUpFragment.updateSignUpButton(this.fragment);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
