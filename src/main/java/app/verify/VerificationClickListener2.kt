/*
 * Handles a click on the verification screen by branching on a workType fixed at construction:
 * type 0 validates the mobile field and launches a code request, and any other type validates the
 * code field and launches sign-up. Both branches first hide the keyboard and show progress.
 * Invalid input ends with an error message instead of a launched coroutine. The sign-up branch
 * depends on VerificationFragment.savedState, which a successful code request fills.
 */
package app.verify

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentVerificationBinding
import app.support.hideKeyboardAndFocus
import app.support.showProgress
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.auth.VerificationFragment

class VerificationClickListener2(
    val fragment: VerificationFragment,
    val binding: FragmentVerificationBinding,
    val workType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // 0 requests a verification code, any other type signs up with the entered code
        when (workType) {
            0 -> {
                fragment.hideKeyboardAndFocus()
                fragment.showProgress()
                val phoneNumInput = binding.mobileInput.text.toString()

                if (phoneNumInput.isEmpty()) {
                    fragment.showErrorMessage(fragment.getString(R.string.sign_error_mobile_empty))
                } else if (phoneNumInput.startsWith("1") && phoneNumInput.length == 11) {
                    // The china_tel_prefix string resource is prepended to build the number sent
                    // to the API.
                    val fullNumber = fragment.getString(R.string.china_tel_prefix) + phoneNumInput
                    // The verify token is passed as the request's type argument, and
                    // lifecycleScope cancels the call if the fragment's lifecycle is destroyed.
                    fragment.lifecycleScope.launch { verifyMobileNumber(fragment, VerificationFragment.verifyToken.orEmpty(), fullNumber) }
                } else {
                    fragment.showErrorMessage(fragment.getString(R.string.sign_error_mobile_format))
                }
            }

            else -> {
                fragment.hideKeyboardAndFocus()
                fragment.showProgress()
                // Without saved state from an earlier code request, it stops here, before the code
                // field is even read.
                if (VerificationFragment.savedState.isNullOrEmpty()) {
                    fragment.showErrorMessage(fragment.getString(R.string.sign_error_verifycode_not_request))
                    return
                }

                val verificationInput = binding.verifyCodeInput.text.toString()
                if (verificationInput.isEmpty()) {
                    fragment.showErrorMessage(fragment.getString(R.string.sign_error_verifycode_empty))
                } else if (verificationInput.length != 6) {
                    fragment.showErrorMessage(fragment.getString(R.string.sign_error_verifycode_format))
                } else {
                    fragment.lifecycleScope.launch { signUpWithVerificationCode(fragment, verificationInput) }
                }
            }
        }
    }


}
