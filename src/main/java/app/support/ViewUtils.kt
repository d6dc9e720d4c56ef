package app.support

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di.BaseActivity
import dialog.SimpleDialog
import dialog.ToastHintDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import life.roehl.home.R
import androidx.constraintlayout.widget.Group
import android.graphics.drawable.ColorDrawable

/**
 * Small helpers shared by screens and readers.
 */
object ViewUtils {
    /**
     * Removes leading and trailing whitespace.
     */
    @JvmStatic
    fun normalize(text: String): String = text.trim()

    /**
     * Hides the soft keyboard of the fragment's window; does nothing when the fragment is detached.
     */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val view = activity.currentFocus ?: fragment.view ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(fragment: Fragment) = hideKeyboard(fragment)

    /**
     * Hides the soft keyboard of the activity's window, as a tap beside the fields of a form does.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * True when the field holds a name of 1 to maxLength characters (leading and trailing spaces
     * not counted); otherwise shows why and returns false.
     */
    @JvmStatic
    fun validateLength(editText: EditText, activity: Activity, maxLength: Int): Boolean {
        val length = normalize(editText.text.toString()).length
        val message = when {
            length == 0 -> activity.getString(R.string.label_name_empty)
            length > maxLength -> activity.getString(R.string.label_name_too_long, maxLength)
            else -> return true
        }
        showMessage(activity, message)
        return false
    }

    @JvmStatic
    fun navigate(navController: NavController, destinationId: Int, args: Bundle?) {
        navController.navigate(destinationId, args)
    }

    @JvmStatic
    fun navigateUp(fragment: Fragment): Boolean = NavHostFragment.findNavController(fragment).navigateUp()

    @JvmStatic
    fun navigateBack(fragment: Fragment): Boolean = NavHostFragment.findNavController(fragment).popBackStack()

    /**
     * Calls action with the new text after each change of the field.
     */
    @JvmStatic
    fun afterTextChanged(editText: EditText, action: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")
        })
    }

    /**
     * Calls action with the current text as the user types.
     */
    @JvmStatic
    fun observeText(editText: EditText, action: (CharSequence) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = action(s ?: "")
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Shows the host activity's loading dialog (BaseActivity). flags is the caller's default-argument
     * mask and is not read.
     */
    @JvmStatic
    @JvmOverloads
    fun showLoading(fragment: Fragment, message: String? = null, flags: Int = 0) {
        (fragment.activity as? BaseActivity)?.showLoadingDialog(message ?: "")
    }

    @JvmStatic
    fun hideLoading(fragment: Fragment) {
        (fragment.activity as? BaseActivity)?.dismissLoadingDialog()
    }

    @JvmStatic
    fun showToast(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the message in the app's toast dialog at the top of the screen.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        ToastHintDialog(context).showMessage(message)
    }

    /**
     * A dialog with the message and an OK button that runs onConfirm and closes the dialog.
     */
    @JvmStatic
    fun showAlert(activity: Activity, message: String, onConfirm: (View) -> Unit) {
        SimpleDialog(activity).apply {
            findViewById<TextView>(R.id.txt_message).text = message
            setPositiveButton(null) {
                onConfirm(it)
                dismiss()
            }
            show()
        }
    }

    /**
     * Sets the colour of the activity's status bar.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }


    /**
     * Runs onClick on a click of the view; for a ConstraintLayout Group, on a click of any view it
     * groups.
     */
    @JvmStatic
    fun setClickListener(view: View, onClick: () -> Unit) {
        val listener = View.OnClickListener { onClick() }
        if (view is Group) {
            val parent = view.parent as? View ?: return
            view.referencedIds.forEach { parent.findViewById<View>(it)?.setOnClickListener(listener) }
        } else {
            view.setOnClickListener(listener)
        }
    }

    /**
     * A dialog with the message (and the title, if any) and an OK button; OK runs action, if any,
     * and closes the dialog.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String, title: String? = null, action: ((View) -> Unit)? = null) {
        val dialog = SimpleDialog(context)
        if (title != null) dialog.showTitle(title)
        dialog.findViewById<TextView>(R.id.txt_message).text = message
        dialog.setPositiveButton(context.getString(R.string.label_ok)) {
            dialog.dismiss()
            action?.invoke(it)
        }
        dialog.show()
    }

    /** A dialog with the message and an OK button that closes it. */
    @JvmStatic
    fun showMessageDialog(context: Context, message: String) = showMessage(context, message, null)

    /** Like showMessage: a success message whose OK runs onDismissAction. */
    @JvmStatic
    @JvmOverloads
    fun showSuccessDialog(context: Context, message: String, title: String? = null, onDismissAction: ((View) -> Unit)? = null) =
        showMessage(context, message, title, onDismissAction)

    /** Shows the loading dialog of the activity that hosts the fragment. */
    @JvmStatic
    fun showLoadingDialog(fragment: Fragment) {
        (fragment.activity as? BaseActivity)?.showLoadingDialog()
    }

    /** Closes the loading dialog of the activity that hosts the fragment. */
    @JvmStatic
    fun hideLoadingDialog(fragment: Fragment) {
        (fragment.activity as? BaseActivity)?.dismissLoadingDialog()
    }

    /** A date as the screens show it, e.g. 2024/03/01. */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)

    /** A mobile number as the screens show it (PhoneFormatter). */
    @JvmStatic
    fun formatPhoneNumber(mobile: String?): String = PhoneFormatter.format(mobile)

    /**
     * Runs onChanged with the new text after each change of the text view.
     */
    @JvmStatic
    fun afterTextChanged(view: TextView, onChanged: (CharSequence) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged(s ?: "")
            }
        })
    }

    /**
     * Paints the window behind a screen drawn as an overlay, such as the dimmed batch screens.
     */
    @JvmStatic
    fun setWindowBackground(activity: Activity, color: Int) {
        activity.window.setBackgroundDrawable(ColorDrawable(color))
    }
}

/**
 * Sets one click listener on a view, or on every view that a constraint Group references (a Group
 * itself takes no touches).
 */
fun View.setClickListener(listener: (View) -> Any?) {
    if (this is Group) {
        referencedIds.forEach { (parent as? View)?.findViewById<View>(it)?.setOnClickListener { v -> listener(v) } }
    } else {
        setOnClickListener { v -> listener(v) }
    }
}
