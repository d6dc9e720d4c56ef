/*
 * Carries a Status plus four nullable token strings, any of which may be absent.
 */
package life.roehl.home.api.data.auth

data class RoehlToken(
    val status: Status,
    val idToken: String?,
    val refreshToken: String?,
    val verifyToken: String?,
    val mobileVerifiedToken: String?
)
