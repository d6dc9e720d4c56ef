package app.support

import androidx.fragment.app.Fragment

/**
 * Keyboard and progress helpers of the sign-in screens, over ViewUtils.
 */
fun Fragment.hideKeyboard() = ViewUtils.hideKeyboard(this)

/**
 * Hides the keyboard and takes the focus from the field that had it.
 */
fun Fragment.hideKeyboardAndFocus() {
    ViewUtils.hideKeyboard(this)
    activity?.currentFocus?.clearFocus()
}

fun Fragment.showProgress() = ViewUtils.showLoading(this)

fun Fragment.hideProgress() = ViewUtils.hideLoading(this)
