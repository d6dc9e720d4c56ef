/*
 * Handles the three buttons of EditPhoneFragment. Each click reads the country code, the number
 * and the user id from the current views and the view model. It then goes back or runs one of two
 * account jobs in the view model's scope. When that coroutine ends, the loading flag is cleared.
 */
package user.edit

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import account.RevisePhoneNumberJob
import account.SendVerifyCodeJob
import kotlinx.coroutines.launch

/**
 * EditPhoneFragment's buttons: 0 back, 1 submit the new mobile with its SMS code, 2 send the code.
 * The country code is the one shown beside the number.
 */
class ButtonClickListener(private val fragment: EditPhoneFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Once the fragment's views are gone, a click does nothing.
        val binding = fragment.binding ?: return
        val viewModel = fragment.viewModel
        val countryCode = binding.hintText.text.toString()
        // animationView holds the mobile number here. It must be an EditText, or the cast throws.
        val phone = (binding.animationView as EditText).text.toString()
        // A missing user id is sent as an empty string, not null.
        val userId = viewModel.userStore.getUserId().orEmpty()
        when (action) {
            0 -> fragment.requireActivity().onBackPressed()
            1 -> {
                val code = (binding.contentLayout as EditText).text.toString()
                viewModel.viewModelScope.launch {
                    // The completion handler clears loading whether the job finished, failed or
                    // was cancelled.
                    RevisePhoneNumberJob(viewModel, countryCode, phone, userId, code).run()
                }.invokeOnCompletion { viewModel.loading.value = false }
            }
            else -> viewModel.viewModelScope.launch {
                // Every action other than 0 and 1 ends up here and asks for the SMS code.
                SendVerifyCodeJob(viewModel, countryCode, phone, userId).run()
            }.invokeOnCompletion { viewModel.loading.value = false }
        }
    }
}
