/*
 * Receives Alipay authorization results as messages and turns them into either a provider login or
 * an error toast. The handler holds the login fragment only weakly, so a message that arrives
 * after the fragment is gone is dropped, and only messages with what equal to 2 are acted on. A
 * map payload is wrapped in AlipayResult and checked for success, and any other payload counts as
 * a failed authorization.
 */
package app.di

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import alipay.AlipayResult
import androidx.lifecycle.lifecycleScope
import app.support.ViewUtils
import kotlinx.coroutines.launch
import life.roehl.home.LoginFragment
import life.roehl.home.R
import login.support.AliPayLoginProcessor
import java.lang.ref.WeakReference

class AlipayHandler : Handler {
  private val fragmentRef: WeakReference<LoginFragment>

  /**
   * Binding to the main looper makes handleMessage run on the UI thread, where the toast and
   * loading calls are made.
   */
  constructor(fragment: LoginFragment) : super(Looper.getMainLooper()) {
    this.fragmentRef = WeakReference<LoginFragment>(fragment)
  }

  /**
   * Processes Alipay authentication result messages.
   *
   * On success, logs in with the received auth code. Otherwise shows an error message and hides the progress indicator.
   */
  override fun handleMessage(msg: Message) {
    val fragment = this.fragmentRef.get()
    if (fragment != null && msg.what == 2) {
      if (msg.obj !is Map<*, *>) {
        val ctx = fragment.getContext() ?: return
        val hostActivity = fragment.getActivity()
        if (hostActivity != null) {
          ViewUtils.showToast(hostActivity, ctx.getString(R.string.sign_error_auth_alipay))
        }
        ctx.getString(R.string.sign_error_auth_alipay)
        ViewUtils.hideLoading(fragment)
        return
      }
      @Suppress("UNCHECKED_CAST")
      val result = AlipayResult(msg.obj as Map<String?, String?>, true)
      // Both values must match: status "9000" with code "202" still takes the error branch.
      if (TextUtils.equals(result.resultStatus, "9000") && TextUtils.equals(result.resultCode, "200")) {
        fragment.lifecycleScope.launch {
          ViewUtils.showLoading(fragment)
          // A null auth code is passed on as an empty string rather than stopping the login.
          fragment.navigator.loginWithProvider(AliPayLoginProcessor(result.authCode.orEmpty()))
        }
      } else {
        val hostActivity2 = fragment.getActivity()
        if (hostActivity2 != null) {
          ViewUtils.showToast(hostActivity2, fragment.getString(R.string.sign_error_auth_alipay))
        }
        fragment.getString(R.string.sign_error_auth_alipay) + result
        ViewUtils.hideLoading(fragment)
      }
    }
  }
}
