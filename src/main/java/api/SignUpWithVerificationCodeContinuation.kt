/*
 * Signs up by sending the phone number wrapped as an AuthToken.FixedToken, plus the verification
 * code and password, to AuthService.
 */
package api

import app.userapi.AuthService

suspend fun APIAuthClient.signUpWithVerificationCode(
    phoneNumber: String,
    verificationCode: String,
    password: String
) = (service as AuthService).signUpWithVerificationCode(
    AuthToken.FixedToken(phoneNumber), verificationCode, password
)
