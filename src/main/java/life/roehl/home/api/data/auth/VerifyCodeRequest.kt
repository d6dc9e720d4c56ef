/*
 * Verification-code request payload; only status must be given, the other fields default to null.
 */
package life.roehl.home.api.data.auth

data class VerifyCodeRequest(

    val mobile: String? = null,

    val status: Status,

    val verifyCode: String? = null,

    val verifyId: String? = null

)
