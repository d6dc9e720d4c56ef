package util

import android.app.Activity
import app.support.ViewUtils

/**
 * Alerts of the guest screens, over ViewUtils.showMessage: a dialog with the message and an OK
 * button that closes it.
 */
fun Activity.showAlert(message: String) = ViewUtils.showMessage(this, message, null, null)

/** Like showAlert; OK also runs action. */
fun Activity.showAlertWithAction(message: String, action: () -> Unit) =
    ViewUtils.showMessage(this, message, null) { action() }
