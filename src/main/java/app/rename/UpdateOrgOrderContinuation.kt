/*
 * Sends the current orgItems order to the server as Org objects holding only orgId, authorized
 * with IdToken2; exceptions are caught and dropped.
 */
package app.rename

import api.AuthToken
import life.roehl.home.api.data.org.Org

internal suspend fun updateOrgOrderContinuation(
    viewModel: OrgListViewModel,
): Unit = viewModel.run {
    val orgs = orgItems.map { orgItem ->
        Org(orgId = orgItem.orgId)
    }
    try {
        orgRepository.updateOrgs(orgs, AuthToken.IdToken2)
    } catch (e: Exception) {
        // the message is built but not logged
        "updateOrgOrder failed: " + e
    }
}
