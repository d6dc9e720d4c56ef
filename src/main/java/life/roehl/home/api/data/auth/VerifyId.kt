/*
 * Holds a single non-null verifyId, the value that VerifyCodeRequest can also carry.
 */
package life.roehl.home.api.data.auth

data class VerifyId(
    val verifyId: String
)
