/*
 * Shows a short message in an undimmed dialog pinned to the top of the window, which closes itself
 * two seconds after showMessage. The style given at construction, Neutral by default, picks its
 * colours.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import life.roehl.home.R
import androidx.core.content.ContextCompat

/**
 * Toast Dialog on top of the screen
 */
class ToastHintDialog(context: Context, private val style: ToastStyle = ToastStyle.Neutral) :
    Dialog(context, R.style.DefaultDialog) {

    sealed class ToastStyle {
        object Positive : ToastStyle()
        object Neutral : ToastStyle()
    }

    init {
        setContentView(R.layout.dialog_toast_hint)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Top gravity and zero dim make the dialog look like a toast rather than a modal window.
        window?.setGravity(Gravity.TOP)
        window?.setDimAmount(0f)
    }

    fun showMessage(text: String) {
        show()
        findViewById<TextView>(R.id.text_message).apply {
            setText(text)
            setBackgroundResource(
                if (style == ToastStyle.Positive) {
                    R.drawable.rounded_positive_button
                } else {
                    R.drawable.rounded_corner_crusta
                }
            )
            setTextColor(
                ContextCompat.getColor(
                    context, if (style == ToastStyle.Positive) {
                        R.color.colorKeppel
                    } else {
                        R.color.colorWhite
                    }
                )
            )
        }
        // Dismissal is posted on the decor view, so each call schedules its own close 2000 ms
        // later.
        window?.decorView?.postDelayed({ dismiss() }, 2000)
    }
}
