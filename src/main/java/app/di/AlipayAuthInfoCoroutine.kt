/*
 * Reads the Alipay auth info string from the fragment's auth service.
 */
package app.di

import api.APIAuthClient
import life.roehl.home.LoginFragment

suspend fun fetchAlipayAuthInfo(fragment: LoginFragment): String {
    val authClient = fragment.authService.value as APIAuthClient
    return authClient.getAlipayAuthInfo()
}
