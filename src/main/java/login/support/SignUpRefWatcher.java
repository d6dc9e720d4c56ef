package login.support;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.SignUpBinding;

/**
 * Watches the optional referral-code field and shows its clear button while it holds text; the
 * sign-up button does not depend on it.
 */
public final class SignUpRefWatcher implements TextWatcher {
    public final SignUpBinding binding;

    public SignUpRefWatcher(SignUpBinding signUpBinding) {
        this.binding = signUpBinding;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.binding.imageRefCancel.setVisibility((editable == null || editable.length() == 0) ? 8 : 0);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
