package dialog

import android.app.Dialog
import android.view.View

/**
 * A row of a menu dialog (OrgMenuDialog): closes the dialog, then runs the row's action. variant
 * only tells the rows apart.
 */
class ActionClickListener(
    private val action: () -> Unit,
    private val dialog: Dialog,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        action()
    }
}
