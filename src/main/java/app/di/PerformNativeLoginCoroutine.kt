/*
 * Shows loading, then gives loginV2 a NativeLoginProcessor built from account followed by
 * password, and the source.
 */
package app.di

import app.support.ViewUtils
import life.roehl.home.LoginFragment
import login.support.NativeLoginProcessor

suspend fun performNativeLogin(fragment: LoginFragment, account: String, password: String, source: String) {
    ViewUtils.showLoading(fragment)
    val credential = account + password
    val processor = NativeLoginProcessor(credential, source)
    fragment.navigator.loginV2(processor)
}
