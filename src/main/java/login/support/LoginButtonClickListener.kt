/*
 * Handles the sign-up screen's buttons by action. One mode checks the verification code, account
 * and password, then launches a sign-up job in the view model's scope. The other checks the mobile
 * number against a region pattern and requests a verification code. Every failed check shows an
 * error and returns before any request is made.
 */
package login.support

import android.view.View
import app.binding.SignUpBinding
import app.region.Region2
import app.support.ViewUtils
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.auth.Status
import life.roehl.home.login.SignUpFragment
import androidx.lifecycle.viewModelScope

internal class LoginButtonClickListener(
    private val fragment: SignUpFragment,
    private val binding: SignUpBinding,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 submits the sign-up, any other value requests a verification code
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel

                val token = viewModel.verifyToken

                // A code must have been requested first, because the token is read from the view
                // model.
                if (token.isNullOrEmpty()) {
                    fragment.showError(fragment.getString(R.string.sign_error_verifycode_not_request))
                    return
                }

                val verifyCode = binding.verifyCode.text.toString()

                if (verifyCode.isEmpty()) {
                    fragment.showError(fragment.getString(R.string.sign_error_verifycode_empty))
                    return
                }

                if (verifyCode.length != 6) {
                    fragment.showError(fragment.getString(R.string.sign_error_verifycode_format))
                    return
                }

                val account = binding.phone.text.toString()

                val password = binding.password.text.toString()

                // An empty account or password returns without showing any error.
                if (account.isEmpty() || password.isEmpty()) {
                    return
                }

                if (password.length < 6) {
                    fragment.showError(fragment.getString(R.string.password_edit_character_length_alert))
                    return
                }

                // ReleaseLoadingOnFailure is a completion handler, so it runs whether the job
                // finishes, fails or is cancelled.
                viewModel.viewModelScope.launch(viewModel.dispatcher) { SignUpJob(viewModel, fragment.dependency, account, password, verifyCode)() }.invokeOnCompletion(
                    ReleaseLoadingOnFailure(viewModel)
                )
            }

            else -> {
                ViewUtils.hideKeyboard(fragment)

                // The account field supplies the country code sent with the request.
                val countryCode = binding.account.text.toString()
                val mobileNumber = binding.mobile.text.toString()

                if (mobileNumber.isEmpty()) {
                    fragment.showError(fragment.getString(R.string.sign_error_mobile_empty))
                    return
                }

                // For Taiwan, 0912345678 and 912345678 both match. Elsewhere the number must be
                // ones followed by ten digits, as in 13812345678.
                val regex = if (fragment.appConfig == Region2.Taiwan) {
                    "0?+[9]+[0-9]{8}"
                } else {
                    "[1]+[0-9]{10}"
                }

                // matches() requires the whole input to fit the pattern, so extra characters fail.
                val isValidNumber = Pattern.compile(regex).matcher(mobileNumber).matches()

                if (!isValidNumber) {
                    fragment.showError(fragment.getString(R.string.sign_error_mobile_format))
                    return
                }

                val viewModel = fragment.viewModel
                viewModel.sendVerifyCode(countryCode, mobileNumber, Status.SignUp)
            }
        }
    }
}
