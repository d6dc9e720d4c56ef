package dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import life.roehl.home.R

/**
 * Alert dialog with an optional title, a message (R.id.txt_message) and up to two buttons. The
 * positive button shows "OK" and closes the dialog until it is set; the negative button stays
 * hidden until it is set.
 */
open class SimpleDialog(context: Context) : Dialog(context, R.style.DefaultDialog) {

    init {
        setContentView(R.layout.dialog_simple)
        setPositiveButton()
    }

    fun showTitle(title: String?) {
        findViewById<TextView>(R.id.txt_title).apply {
            text = title
            visibility = View.VISIBLE
        }
    }

    /**
     * A null text keeps the default label; without a listener the button just closes the dialog.
     */
    @JvmOverloads
    fun setPositiveButton(text: String? = null, onClick: (View) -> Unit = { dismiss() }) {
        bindButton(R.id.txt_positive, text ?: context.getString(R.string.label_ok), onClick)
    }

    @JvmOverloads
    fun setNegativeButton(text: String? = null, onClick: (View) -> Unit = { dismiss() }) {
        bindButton(R.id.txt_negative, text ?: context.getString(R.string.label_cancel), onClick)
    }

    private fun bindButton(id: Int, label: String, onClick: (View) -> Unit) {
        findViewById<TextView>(id).apply {
            text = label
            visibility = View.VISIBLE
            setOnClickListener { onClick(it) }
        }
    }

    companion object {
        /**
         * Default-argument form of setPositiveButton: mask bit 1 drops the text, bit 2 the
         * listener, and a null in either place means the default.
         */
        @JvmStatic
        @JvmOverloads
        fun setPositiveButtonDefault(
            dialog: SimpleDialog,
            text: String? = null,
            onPositiveClick: ((View) -> Unit)? = null,
            mask: Int = 0,
        ) {
            val click = if (mask and 2 != 0) null else onPositiveClick
            dialog.setPositiveButton(if (mask and 1 != 0) null else text, click ?: { dialog.dismiss() })
        }

        /**
         * Default-argument form of setNegativeButton, with the same mask bits.
         */
        @JvmStatic
        @JvmOverloads
        fun setNegativeButtonDefault(
            dialog: SimpleDialog,
            text: String? = null,
            onNegativeClick: ((View) -> Unit)? = null,
            mask: Int = 0,
        ) {
            val click = if (mask and 2 != 0) null else onNegativeClick
            dialog.setNegativeButton(if (mask and 1 != 0) null else text, click ?: { dialog.dismiss() })
        }
    }
}
