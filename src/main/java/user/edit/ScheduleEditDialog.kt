package user.edit

import android.os.CountDownTimer
import androidx.lifecycle.Observer
import account.EditUserViewModel
import life.roehl.home.R

/**
 * EditPhoneFragment's observers of EditUserViewModel: 0 errorCode shows the error (245 a wrong code), 1 updateSuccess
 * closes the editor once the new mobile is saved, 2 refreshFlag (a code was sent) counts down 60 s
 * before another code can be asked for. Each value is reset once handled.
 */
class ScheduleEditDialog(
    private val fragment: EditPhoneFragment,
    private val viewModel: EditUserViewModel,
    private val kind: Int,
) : Observer<Any?> {

    constructor(viewModel: EditUserViewModel, fragment: EditPhoneFragment) : this(fragment, viewModel, 1)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value != null) {
                fragment.showMessage(fragment.getString(if (value == 245) R.string.sign_error_verifycode_fail else R.string.network_error))
                viewModel.errorCode.value = null
            }
            1 -> if (value == true) {
                viewModel.updateSuccess.value = false
                fragment.requireActivity().onBackPressed()
            }
            else -> if (value == true) {
                viewModel.refreshFlag.value = false
                val button = fragment.binding?.actionText ?: return
                button.isEnabled = false
                fragment.timer?.cancel()
                fragment.timer = object : CountDownTimer(60_000, 1_000) {
                    override fun onTick(millisUntilFinished: Long) {
                        button.text = fragment.getString(R.string.user_code_resend_in, millisUntilFinished / 1000)
                    }

                    override fun onFinish() {
                        button.isEnabled = true
                        button.text = fragment.getString(R.string.user_get_code)
                    }
                }.start()
            }
        }
    }
}
