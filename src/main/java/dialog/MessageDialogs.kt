package dialog

import android.content.Context
import android.widget.TextView
import life.roehl.home.R

/**
 * Shows a SimpleDialog with the message and one OK button that runs onConfirm, then closes it.
 */
fun showActionDialog(context: Context, message: String, onConfirm: () -> Unit) {
    val dialog = SimpleDialog(context)
    dialog.findViewById<TextView>(R.id.txt_message).text = message
    dialog.setPositiveButton(context.getString(R.string.label_ok)) {
        dialog.dismiss()
        onConfirm()
    }
    dialog.show()
}

/**
 * Shows a SimpleDialog with the message and one OK button that closes it.
 */
fun showMessageDialog(context: Context, message: String) {
    val dialog = SimpleDialog(context)
    dialog.findViewById<TextView>(R.id.txt_message).text = message
    dialog.setPositiveButton(context.getString(R.string.label_ok))
    dialog.show()
}
