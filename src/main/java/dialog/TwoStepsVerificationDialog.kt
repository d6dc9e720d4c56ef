package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import life.roehl.home.R

/**
 * Explains the two-step verification of a new phone number; OK or a tap outside closes it.
 */
class TwoStepsVerificationDialog(context: Context) : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_two_steps_verification)
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.txt_positive).setOnClickListener { dismiss() }
    }
}
