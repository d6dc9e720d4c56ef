/*
 * Passes account-password login info to AuthService.loginAccountPwd using ApiRetryPolicy.DEFAULT.
 */
package api

import app.userapi.AuthService
import life.roehl.home.api.data.auth.LoginInfo

suspend fun APIAuthClient.loginAccountPwd(
    loginInfo: LoginInfo,
) = (service as AuthService).loginAccountPwd(
    loginInfo, ApiRetryPolicy.DEFAULT
)
