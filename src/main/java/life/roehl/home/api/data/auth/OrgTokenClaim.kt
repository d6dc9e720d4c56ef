/*
 * Ties a user to an org with one OrgRole, a list of device policy documents, and exp, iat and iss
 * values.
 */
package life.roehl.home.api.data.auth

import life.roehl.home.api.data.device.DevicePolicyDocument
import life.roehl.home.api.data.org.user.OrgRole

class OrgTokenClaim(
    val userId: String,
    val orgId: String,
    val role: OrgRole,
    val documents: List<DevicePolicyDocument>,
    val exp: Long,
    val iat: Long,
    val iss: String,
)
