/*
 * Forwards orgId, userId and role to OrgRepository.addOrgUser, passing AuthToken.IdToken2.
 */
package api

import app.userapi.OrgRepository

suspend fun APIOrgClient.addOrgUser(
    orgId: String, userId: String, role: String
) = (service as OrgRepository).addOrgUser(orgId, userId, role, AuthToken.IdToken2)
