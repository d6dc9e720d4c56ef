@file:JvmName("FragmentUtils")

package ui

import androidx.fragment.app.Fragment
import app.di.BaseActivity

/** Shows the hosting BaseActivity's loading dialog; other hosts show nothing. */
fun Fragment.showLoading() {
    (activity as? BaseActivity)?.showLoadingDialog()
}

/** Dismisses the hosting BaseActivity's loading dialog. */
fun Fragment.dismissLoading() {
    (activity as? BaseActivity)?.dismissLoadingDialog()
}
