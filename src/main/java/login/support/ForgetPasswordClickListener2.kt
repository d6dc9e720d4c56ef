/*
 * Handles the two buttons of the forgot-password screen, with the constructor's action choosing
 * between requesting an SMS code and submitting the reset. Both paths hide the keyboard and check
 * the inputs. Each then either shows an error dialog or calls the fragment's view model. The
 * submit path moves from code entry to password entry once viewModel.phone has been set.
 */
package login.support

import android.view.View
import app.binding.ForgetPasswordBinding
import app.region.Region2
import app.support.ViewUtils
import life.roehl.home.R
import life.roehl.home.api.data.auth.Status
import life.roehl.home.login.ForgetPasswordFragment
import java.util.regex.Pattern

internal class ForgetPasswordClickListener2(
    private val action: Int,
    private val fragment: ForgetPasswordFragment,
    private val binding: ForgetPasswordBinding
) : View.OnClickListener {

    private fun ForgetPasswordFragment.onGetVerifyCodeClick(binding: ForgetPasswordBinding) {
        ViewUtils.hideKeyboard(this)
        val name = binding.nameInput.text.toString()
        val mobile = binding.mobileInput.text.toString()
        if (mobile.isEmpty()) {
            showDialog(getString(R.string.sign_error_mobile_empty))
        } else {
            val region = region
            val matched = if (mobile.isEmpty()) false
            else {
                // matches() needs the whole string to fit. For Taiwan, 0912345678 passes as an
                // optional 0, a 9 and eight digits. Elsewhere, 13812345678 passes as a 1 and ten
                // digits.
                val regex = if (region == Region2.Taiwan) "0?+[9]+[0-9]{8}" else "[1]+[0-9]{10}"
                Pattern.compile(regex).matcher(mobile).matches()
            }
            // Only a matching number reaches sendVerifyCode, tagged with Status.ForgetPassword,
            // and the name is sent even if it is empty.
            if (matched) viewModel.sendVerifyCode(name, mobile, Status.ForgetPassword) else showDialog(getString(R.string.sign_error_mobile_format))
        }
    }

    private fun ForgetPasswordFragment.onForgetPasswordClick(binding: ForgetPasswordBinding) {
        ViewUtils.hideKeyboard(this)
        val verifyToken = viewModel.verifyToken
        // A code must have been requested first, since VerifyForgetPasswordJob sends this token
        // with the code.
        if (verifyToken.isNullOrEmpty()) {
            showDialog(getString(R.string.sign_error_verifycode_not_request))
            return
        }
        val phone = viewModel.phone
        // phone stays empty until VerifyForgetPasswordJob stores the verified token in it, so this
        // branch is the code step and the else branch is the new-password step.
        if (phone.isNullOrEmpty()) {
            val code = binding.verifyCodeInput.text.toString()
            if (code.isEmpty()) {
                showDialog(getString(R.string.sign_error_verifycode_empty))
            } else if (code.length != 6) {
                showDialog(getString(R.string.sign_error_verifycode_format))
            } else {
                viewModel.verifyForgetPassword(code)
            }
        } else {
            val pwd = binding.passwordInput.text.toString()
            val confirmPwd = binding.confirmPasswordInput.text.toString()
            // The checks run in order, so an empty password gets the empty message rather than the
            // length one; five characters fail and six pass.
            if (pwd.isEmpty()) {
                showDialog(getString(R.string.sign_pwd_empty_alert))
            } else if (pwd.length < 6) {
                showDialog(getString(R.string.password_edit_character_length_alert))
            } else if (pwd != confirmPwd) {
                showDialog(getString(R.string.sign_password_not_match_alert))
            } else {
                viewModel.changePassword(pwd)
            }
        }
    }

    /**
     * An action of 0 submits the reset, and any other value requests a verification code.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.onForgetPasswordClick(binding)
            else -> fragment.onGetVerifyCodeClick(binding)
        }
    }
}
