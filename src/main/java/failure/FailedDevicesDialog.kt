package failure

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import life.roehl.home.R

/**
 * Lists the devices on which a batch action failed, one name a line, with an OK button.
 */
class FailedDevicesDialog(context: Context, private val deviceNames: List<String>) :
    Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_failed_devices)
        findViewById<TextView>(R.id.text_failed_devices).text = deviceNames.joinToString("\n")
        findViewById<TextView>(R.id.text_ok).setOnClickListener { dismiss() }
    }
}
