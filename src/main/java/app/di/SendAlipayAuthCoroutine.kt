package app.di

import app.support.ViewUtils
import android.os.Message
import com.alipay.sdk.app.AuthTask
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
        // The SDK call blocks, so it runs on its own thread; the result map goes to the fragment's
        // handler as message 2 (app/upload/DispatchTask kind 23 did the same).
        Thread {
            val result = AuthTask(fragment.activity).authV2(authInfo, true)
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 2, result))
        }.start()
    }
}
