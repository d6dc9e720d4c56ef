/*
 * Text watcher for the verification code input. After every edit it shows the code clear button
 * only while the field holds text, then has the fragment re-evaluate its submit button. All the
 * work happens in afterTextChanged.
 */
package login.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.binding.ForgetPasswordBinding;
import life.roehl.home.login.ForgetPasswordFragment;

/**
 * Shows the code clear button while the field has text and refreshes the submit button.
 */
public final class ForgetPasswordCodeWatcher implements TextWatcher {

    public final ForgetPasswordBinding       binding;
    public final ForgetPasswordFragment      fragment;

    public ForgetPasswordCodeWatcher(ForgetPasswordBinding binding, ForgetPasswordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // A length of 0, as after removing the final digit, gives GONE, and any length of 1 or
        // more gives VISIBLE.
        binding.codeClearButton.setVisibility(s != null && s.length() != 0 ? View.VISIBLE : View.GONE);
        fragment.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
