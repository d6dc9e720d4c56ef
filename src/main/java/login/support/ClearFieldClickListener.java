/*
 * Clears one text field of the forgot-password form when its clear control is tapped. The integer
 * passed to the constructor picks the field once, and onClick switches on it at every tap: 0
 * clears the phone field, 1 the verification code, 2 the new password, and any other value the
 * password confirmation.
 */
package login.support;

import android.view.View;

import app.binding.ForgetPasswordBinding;

import life.roehl.home.login.ForgetPasswordFragment;

public final class ClearFieldClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgetPasswordBinding binding;

    public ClearFieldClickListener(ForgetPasswordBinding forgetPasswordBinding, int i) {
        this.kind = i;
        this.binding = forgetPasswordBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ForgetPasswordBinding binding = this.binding;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                binding.editPhone.getText().clear();
                return;
            }
            case 1: {
                ForgetPasswordBinding binding = this.binding;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                binding.editVerifyCode.getText().clear();
                return;
            }
            case 2: {
                ForgetPasswordBinding binding = this.binding;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                binding.editPassword.getText().clear();
                return;
            }
            // Every kind other than 0, 1 or 2 lands here, so both 3 and -1 clear the
            // password-confirm field.
            default: {
                ForgetPasswordBinding binding = this.binding;
                int flag = ForgetPasswordFragment.DEFAULT_FLAG;
                binding.editPasswordConfirm.getText().clear();
                return;
            }
        }
    }
}
