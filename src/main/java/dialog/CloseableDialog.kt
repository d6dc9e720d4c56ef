package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import life.roehl.home.R

/**
 * Shows a layout as an information dialog. It closes on a tap outside, and on the layout's
 * R.id.image_close view when it has one.
 */
class CloseableDialog(context: Context, layoutRes: Int) : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(layoutRes)
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.image_close)?.setOnClickListener { dismiss() }
    }
}
