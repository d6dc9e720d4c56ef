/*
 * Holds the state behind an organization list. refresh() renews the ID token, loads orgs and
 * per-org tokens on the IO dispatcher, and fetches org info through refreshOrgMap. buildOrgItems
 * then joins orgs with orgInfoMap into OrgItem rows, posted to orgItemsData. orgs and orgInfoMap
 * are lateinit and are shared with the leave, swap and order-saving functions.
 */
package app.rename

import api.APIAuthClient
import api.APIOrgClient
import app.support.SessionManager
import app.userapi.OrgRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.OrgType
import life.roehl.home.organization.OrgItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class OrgListViewModel(
    val orgApi: APIOrgClient,
    val authApi: APIAuthClient,
    val orgRepository: OrgRepository,
    val policyRepository: SessionManager,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Assigned only in refresh(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var orgs: MutableList<Org>
    val orgItemsData = MutableLiveData<List<OrgItem>>()
    /**
     * Rebuilt by buildOrgItems and reordered in place by swapOrgItems; updateOrgOrder sends this
     * order.
     */
    var orgItems: MutableList<OrgItem> = mutableListOf()
    var refreshingData = MutableLiveData(false)
    val eventData = MutableLiveData<Boolean>()
    lateinit var orgInfoMap: MutableMap<String, OrgInfo>

    suspend fun refreshOrgMap() {
        withContext(Dispatchers.Unconfined) {
            try {
                val orgInfos = orgApi.getAllOrgInfo()
                val map = mutableMapOf<String, OrgInfo>()
                for (item in orgInfos) {
                    // Dropping UNCATEGORIZED entries here also hides those orgs in buildOrgItems.
                    if (item.value.orgType != OrgType.UNCATEGORIZED) {
                        map += item.toPair()
                    }
                }
                orgInfoMap = LinkedHashMap(map)
            } catch (e: Exception) {
                e.toString()
                // A failed fetch leaves an empty map rather than an unassigned one, so
                // buildOrgItems then produces an empty list.
                orgInfoMap = LinkedHashMap()
            }
        }
    }

    /**
     * Keeps the order of orgs but only orgs with an orgInfoMap entry, e.g. orgs [A, B, C] with
     * info for C and A gives items [A, C]; a missing name becomes empty and missing device
     * policies count as 0.
     */
    fun buildOrgItems() {
        val orgs = orgs
            .filter { org -> orgInfoMap.keys.any { id -> id == org.orgId } }
            .map { org ->
                OrgItem(
                    orgId = org.orgId,
                    orgName = orgInfoMap[org.orgId]?.orgName ?: "",
                    deviceCount = policyRepository.getDevicePolicies(org.orgId)?.size ?: 0,
                )
            }
            .toMutableList()
        orgItems = orgs
        // postValue is used because callers run this off the main thread.
        orgItemsData.postValue(orgs)
    }

    fun refresh() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // A false result ends the job here, skipping the rebuild below, though
                // refreshingData is still reset.
                if (!authApi.refreshIdToken()) {
                    return@launch
                }
                withContext(ioDispatcher) {
                    orgs = orgRepository.getOrgs().toMutableList()
                    for (item in policyRepository.getPolicies()) {
                        // Only non-null tokens are stored, so a null result keeps any earlier
                        // token.
                        orgApi.refreshOrgToken(item.orgId)?.also { token ->
                            policyRepository.putOrgToken(item.orgId, token)
                        }
                    }
                    // An exception in the token loop skips this call, leaving orgInfoMap as it
                    // was.
                    refreshOrgMap()
                }
            } catch (e: Exception) {
                // the message is built but not logged
                "refreshIdToken failed on init " + e
            }
            // This runs after the try even if it failed, using whatever orgs and orgInfoMap
            // already hold, once both have been assigned.
            if (::orgs.isInitialized && ::orgInfoMap.isInitialized) {
                buildOrgItems()
            }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation of the job.
            refreshingData.postValue(false)
        }
    }

    /** Drops the organization the user left or deleted, after reloading the organizations' info. */
    fun deleteOrg(orgId: String) {
        // Launched in viewModelScope, so it stops if the ViewModel is cleared.
        viewModelScope.launch(ioDispatcher) { leaveOrgContinuation(this@OrgListViewModel, orgId) }
    }

    /**
     * Changes only local orgItems; nothing is posted or saved until updateOrgOrder.
     */
    fun swapOrgItems(from: Int, to: Int) = swapOrgItems(this, from, to)

    /** Saves the order of orgItems on the server. */
    suspend fun updateOrgOrder() = updateOrgOrderContinuation(this)
}
