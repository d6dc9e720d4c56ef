package dialog

import android.app.Dialog
import android.content.Context
import life.roehl.home.R

/**
 * Asks for consent to the privacy policy on first start. The caller wires R.id.txt_positive
 * (consent) and R.id.txt_negative (refuse); the dialog cannot be dismissed any other way.
 */
class PrivacyPolicyDialog(context: Context) : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_privacy_policy)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
