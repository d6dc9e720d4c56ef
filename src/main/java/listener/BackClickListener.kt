package listener

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Cancel button of a dialog fragment: closes it without a choice.
 */
class BackClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
