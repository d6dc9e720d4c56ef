/*
 * Holds a user id, a nullable OrgUserPolicy list, and exp, iat, iss values.
 */
package life.roehl.home.api.data.auth

import life.roehl.home.api.data.org.user.OrgUserPolicy

data class IdTokenClaim(
    val userId: String,
    val policies: List<OrgUserPolicy>?,
    val exp: Long,
    val iat: Long,
    val iss: String,
)
