/*
 * Builds its content in init from dialog_loading and turns off cancelling, so neither back nor an
 * outside touch closes it; only code can.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import life.roehl.home.R

/**
 * Modal progress dialog. An empty message leaves only the spinner.
 */
class LoadingDialog(context: Context, message: String = "") : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        findViewById<TextView>(R.id.text_loading).apply {
            text = message
            // GONE rather than INVISIBLE, so an empty message takes no room in the layout.
            visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
