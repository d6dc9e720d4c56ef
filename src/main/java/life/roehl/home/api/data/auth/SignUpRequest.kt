/*
 * Sign-up body holding a nickname, a password and a verify code string.
 */
package life.roehl.home.api.data.auth

data class SignUpRequest(
    val nickName: String,
    val password: String,
    val verifyCode: String,
)
