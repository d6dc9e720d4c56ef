package app.di

import app.support.ViewUtils
import app.upload.DispatchTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.LoginFragment
import life.roehl.home.R

suspend fun sendAlipayAuth(fragment: LoginFragment) {
    ViewUtils.showLoading(fragment)
    // Fetched on the IO dispatcher; an empty result shows an error toast and hides the loading
    // view.
    val authInfo = withContext(Dispatchers.IO) { fetchAlipayAuthInfo(fragment) }
    if (authInfo.isEmpty()) {
        fragment.activity?.let {
            ViewUtils.showToast(it, fragment.getString(R.string.sign_error_auth_alipay))
        }
        ViewUtils.hideLoading(fragment)
    } else {
        Thread(DispatchTask(fragment, authInfo)).start()
    }
}
