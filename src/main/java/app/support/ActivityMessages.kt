package app.support

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/** A short toast with the text. */
fun Activity.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * A snackbar over the screen's content with the text and, when actionText is given, an action;
 * without actionText, onDismissed runs with the content view once the snackbar is gone.
 */
fun Activity.showSnackbar(text: String, actionText: String?, onDismissed: ((View) -> Unit)?) {
    val content = findViewById<View>(android.R.id.content)
    val snackbar = Snackbar.make(content, text, Snackbar.LENGTH_SHORT)
    if (actionText != null && onDismissed != null) {
        snackbar.setAction(actionText) { onDismissed(it) }
    } else if (onDismissed != null) {
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismissed(content)
            }
        })
    }
    snackbar.show()
}
