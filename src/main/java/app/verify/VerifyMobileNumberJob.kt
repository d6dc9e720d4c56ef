/*
 * Requests an SMS verification code for a full mobile number and turns the API result into
 * feedback on the verification fragment. The call runs on the IO dispatcher through
 * ApiHelper.safeApiCall, then returns to the caller's context, where progress is hidden before any
 * branch runs. On success the response value is stored as VerificationFragment.savedState, which
 * the listener's sign-up branch requires, and the resend countdown starts once the user confirms
 * the dialog. Defined error codes and unauthorized errors get their own handling, and everything
 * else shows the mobile format message.
 */
package app.verify

import android.widget.TextView
import api.ApiHelper
import api.ApiHelper.Companion.isUnauthorized
import api.verifyMobileNumber
import app.support.hideProgress
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.auth.VerificationFragment

suspend fun verifyMobileNumber(fragment: VerificationFragment, type: String, inputText: String) {

    val response = withContext(Dispatchers.IO) {
        // The repository is read through .value inside the IO block, so it is resolved off the
        // main thread.
        val client = fragment.authRepository.value
        ApiHelper.safeApiCall { client.verifyMobileNumber(type, inputText) }
    }
    fragment.hideProgress()
    when (response) {
        is RoehlResponse.Success -> {
            // The cast throws ClassCastException if the success value is not a String.
            VerificationFragment.savedState = response.value as String
            fragment.context?.let {
                val alertDialog = SimpleDialog(it)
                with(alertDialog) {
                    findViewById<TextView>(R.id.txt_message).text = fragment.getString(R.string.sign_success_verifycode)
                    setPositiveButton(null) {
                        // The countdown starts only when the positive button is tapped, and its
                        // reference is kept on the fragment.
                        fragment.countDownTimer = VerificationCodeCountdownTimer(fragment).start()
                        dismiss()
                    }
                    show()
                }
            }
        }

        is RoehlResponse.DefinedError -> {
            when (response.code) {
                // mobile number already registered
                233 -> {

                    val messageStr = fragment.getString(R.string.sign_mobile_duplicated_alert)
                    val messageDesc = fragment.getString(R.string.sign_mobile_duplicated_message)
                    fragment.context?.let {
                        val alertDialog = SimpleDialog(it)
                        with(alertDialog) {
                            showTitle(messageStr)
                            findViewById<TextView>(R.id.txt_message).text = messageDesc
                            // The return-to-login action is delegated to
                            // DismissVerificationFunction, which gets both the fragment and this
                            // dialog; the negative button is given only a label.
                            setPositiveButton(fragment.getString(R.string.sign_return_login_action),
                                DismissVerificationFunction(fragment, alertDialog)
                            )
                            setNegativeButton(fragment.getString(R.string.label_cancel))
                            show()
                        }
                    }
                }

                // SMS quota reached
                246 -> {
                    val messageStr = fragment.getString(R.string.sign_error_reach_sms_quota_limit)
                    fragment.showErrorMessage(messageStr)
                }

                // code requested too often
                241 -> {
                    val messageStr = fragment.getString(R.string.sign_error_verifycode_try_later)
                    fragment.showErrorMessage(messageStr)
                }

                else -> {
                    // Any other defined code falls back to the same format message as the generic
                    // error paths.
                    val messageStr = fragment.getString(R.string.sign_error_mobile_format)
                    fragment.showErrorMessage(messageStr)
                }
            }
        }

        is RoehlResponse.Error -> {
            // An unauthorized failure goes to the fragment's handler instead of showing a message.
            if (response.throwable.isUnauthorized()) {
                fragment.handleUnauthorized()
            } else {
                val messageStr = fragment.getString(R.string.sign_error_mobile_format)
                fragment.showErrorMessage(messageStr)
            }
        }

        else -> {
            val messageStr = fragment.getString(R.string.sign_error_mobile_format)
            fragment.showErrorMessage(messageStr)
        }
    }
}
