package base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import widget.LoadingDialog

/**
 * Bottom sheet base of the app's editors: a modal loading dialog while the sheet waits for the
 * server, and hiding the soft keyboard before a message dialog.
 */
open class BaseBottomSheet : BottomSheetDialogFragment() {
    private var loadingDialog: LoadingDialog? = null

    /**
     * Shows the loading dialog; a non-zero string resource becomes its message.
     */
    fun showProgressDialog(messageRes: Int) {
        val context = context ?: return
        val dialog = loadingDialog
            ?: LoadingDialog(context, if (messageRes != 0) getString(messageRes) else "").also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissProgressDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    fun showLoading() = showProgressDialog(0)

    fun hideLoading() = dismissProgressDialog()

    fun hideKeyboard() {
        val view = dialog?.currentFocus ?: view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }
}
