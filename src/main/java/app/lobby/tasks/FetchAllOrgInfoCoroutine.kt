/*
 * Fetches org info and orgs, each with a fallback on any exception, keeps orgs where a stored
 * policy gives admin rights as OrgItems, stores the results on the view model and posts the orgs
 * with the info map.
 */
package app.lobby.tasks

import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.OrgType
import life.roehl.home.organization.OrgItem

class FetchAllOrgInfoCoroutine(private val viewModel: LobbyViewModel) {
    suspend fun run() {
        val tokenServiceOrgInfoMap: Map<String, OrgInfo> =
            try {
                viewModel.tokenService.getAllOrgInfo()
            } catch (e: Exception) {
                e.toString()
                // An empty map leaves every OrgItem without a name.
                mapOf()
            }
        val orgs: List<Org> =
            try {
                viewModel.policyService.getOrgs()
            } catch (e: Exception) {
                e.toString()
                // Falls back to one Org per stored policy.
                viewModel.orgStore.getPolicies().map { Org(it.orgId) }
            }
        viewModel.orgInfoMap = tokenServiceOrgInfoMap.toMutableMap()
        // Orgs with no matching policy or role are dropped; orgs absent from the info map pass the
        // type check, since null differs from UNCATEGORIZED.
        viewModel.orgItems =
            orgs
                .filter { org ->
                    viewModel.orgStore.getPolicies().find { org.orgId == it.orgId }?.role?.hasAdminRight() ?: false &&
                        tokenServiceOrgInfoMap[org.orgId]?.orgType != OrgType.UNCATEGORIZED
                }
                .map { org ->
                    OrgItem(
                        orgId = org.orgId,
                        orgName = viewModel.orgInfoMap[org.orgId]?.orgName,
                    )
                }
        viewModel.orgs = orgs
        viewModel.orgsAndInfoSource.postValue(Pair(orgs, viewModel.orgInfoMap))
    }
}
