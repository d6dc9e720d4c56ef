package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import life.roehl.home.R

/**
 * A message at the top of the screen. With autoDismiss it closes itself 2000 ms after
 * showMessage; without it, it stays until dismissed (e.g. while a long step runs).
 */
class AutoDismissDialog @JvmOverloads constructor(
    context: Context,
    cancelable: Boolean = true,
    private val autoDismiss: Boolean = true
) : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_toast_hint)
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.TOP)
        window?.setDimAmount(0f)
    }

    fun showMessage(message: String) {
        findViewById<TextView>(R.id.text_message).text = message
        if (!isShowing) show()
        if (autoDismiss) {
            window?.decorView?.postDelayed({ if (isShowing) dismiss() }, 2000)
        }
    }
}
