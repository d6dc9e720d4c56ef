/*
 * Pairs a token string with its OrgTokenClaim; as a plain class, it has no data-class equality.
 */
package life.roehl.home.api.data.auth

class OrgToken(
    val token: String,
    val orgTokenClaim: OrgTokenClaim,
)
