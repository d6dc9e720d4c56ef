/*
 * Pairs a raw token string with its claims, held as IdTokenClaim.
 */
package life.roehl.home.api.data.auth

data class IdToken(
    val token: String,
    val idTokenClaim: IdTokenClaim,
)
