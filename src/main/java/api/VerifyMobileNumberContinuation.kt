/*
 * Sends the mobile number wrapped as an AuthToken.FixedToken, with the token, to
 * AuthService.verifyMobileNumber.
 */
package api

import app.userapi.AuthService

suspend fun APIAuthClient.verifyMobileNumber(
    mobileNumber: String, token: String
) = (service as AuthService).verifyMobileNumber(AuthToken.FixedToken(mobileNumber), token)
