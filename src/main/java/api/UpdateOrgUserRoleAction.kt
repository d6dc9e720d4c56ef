/*
 * Changes one user's role in an org through the client's OrgRepository, authorized by IdToken2;
 * exceptions reach the caller.
 */
package api

import app.userapi.OrgRepository

class UpdateOrgUserRoleAction(
    private val client: APIOrgClient,
    private val userId: String,
    private val orgId: String,
    private val role: String
) {
    suspend operator fun invoke() =
        with(client.service as OrgRepository) {
            updateOrgUserRole(
                userId,
                orgId,
                role,
                AuthToken.IdToken2
            )
        }
}
