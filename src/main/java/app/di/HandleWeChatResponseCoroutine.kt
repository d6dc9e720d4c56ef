/*
 * Shows the loading view, then hands the WeChat code to the navigator for provider login.
 */
package app.di

import app.support.ViewUtils
import life.roehl.home.LoginFragment
import login.support.WeChatLoginProcessor

suspend fun handleWeChatResponse(fragment: LoginFragment, code: String) {
    ViewUtils.showLoading(fragment)
    val processor = WeChatLoginProcessor(code)
    fragment.navigator.loginWithProvider(processor)
}
