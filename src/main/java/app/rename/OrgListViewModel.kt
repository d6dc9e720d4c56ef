package app.rename

import api.APIAuthClient
import api.APIOrgClient
import app.support.SessionManager
import app.userapi.OrgRepository
import app.util.l_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.OrgType
import life.roehl.home.organization.OrgItem
import t0.n_2
import t0.t_2

class OrgListViewModel(
    val orgApi: APIOrgClient,
    val authApi: APIAuthClient,
    val orgRepository: OrgRepository,
    val policyRepository: SessionManager,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : t_2() {
    lateinit var orgs: MutableList<Org>
    val orgItemsData = n_2<List<OrgItem>>()
    var orgItems: MutableList<OrgItem> = mutableListOf()
    var refreshingData = n_2(false)
    val eventData = n_2<Boolean>()
    lateinit var orgInfoMap: Map<String, OrgInfo>

    suspend fun refreshOrgMap() {
        withContext(Dispatchers.Unconfined) {
            try {
                val orgInfos = orgApi.getAllOrgInfo()
                val map = mutableMapOf<String, OrgInfo>()
                for (item in orgInfos) {
                    // UNCATEGORIZED orgs are dropped here, so they never become list items.
                    if (item.value.orgType != OrgType.UNCATEGORIZED) {
                        map += item.toPair()
                    }
                }
                // LinkedHashMap keeps the order in which getAllOrgInfo returned the entries.
                orgInfoMap = LinkedHashMap(map)
            } catch (e: Exception) {
                e.toString()
                // On any failure the map is set to empty, so buildOrgItems produces an empty list.
                orgInfoMap = LinkedHashMap()
            }
        }
    }

    fun buildOrgItems() {
        // Only orgs that have an entry in orgInfoMap are kept, in the order of orgs. No token
        // means 0 devices.
        val orgs = orgs
            .filter { org -> orgInfoMap.keys.any { id -> id == org.orgId } }
            .map { org ->
                OrgItem(
                    orgId = org.orgId,
                    orgName = orgInfoMap[org.orgId]?.orgName ?: "",
                    nrDevices = policyRepository.getOrgToken(org.orgId)?.size ?: 0,
                )
            }
            .toMutableList()
        orgItemsData.j(orgs)
    }

    fun refresh() {
        l_2.l(this).launch(ioDispatcher) {
            try {
                if (!authApi.refreshIdToken()) {
                    return@launch
                }
                withContext(ioDispatcher) {
                    orgs = orgRepository.getOrgs().toMutableList()
                    // Tokens are refreshed before buildOrgItems so device counts use them. A null
                    // token leaves the stored one unchanged.
                    for (item in policyRepository.getOrgUserPolicies()) {
                        orgApi.refreshOrgToken(item.orgId)?.also { token ->
                            policyRepository.putOrgToken(item.orgId, token)
                        }
                    }
                    refreshOrgMap()
                }
            } catch (e: Exception) {
                // the message is built but not logged
                "refreshIdToken failed on init " + e
            }
            // This runs after the try even if it failed, using whatever orgs and orgInfoMap
            // already hold.
            buildOrgItems()
        }.invokeOnCompletion {
            // This runs on every completion, including the early return and failures, so the
            // refreshing flag always ends false.
            refreshingData.j(false)
        }
    }
}
