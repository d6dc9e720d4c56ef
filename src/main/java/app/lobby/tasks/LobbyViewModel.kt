/*
 * Holds the lobby screen's state: the user's orgs, per-org info, and per-org lobby data, each
 * exposed through LiveData or plain fields. Network work goes through small coroutine helper
 * objects that are built with this view model and then run. refreshIdTokenAndOrg refreshes the id
 * token first, then org tokens, and finally may start an org-info reload in the background.
 * buildOrgLobbies reads orgs, orgInfoMap, lobbyDataByOrg and the stored device policies, so those
 * must be filled before its result is meaningful.
 */
package app.lobby.tasks

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.SessionManager
import userapi.LobbyService
import app.userapi.OrgRepository
import api.APIAuthClient
import api.APIOrgClient
import org.threeten.bp.LocalTime
import kotlin.Pair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.device.DevicePolicyDocument
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUserPolicy
import life.roehl.home.organization.OrgItem

class LobbyViewModel(
        val orgStore: SessionManager,
        val tokenService: APIOrgClient,
        val accountService: APIAuthClient,
        val policyService: OrgRepository,
        val lobbyService: LobbyService,
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Set only while refreshIdTokenAndOrg refreshes the id token, so overlapping calls skip a
     * second id-token refresh. The finally block clears it even when the refresh throws.
     */
    private var refreshing = false

    val nameSource = MutableLiveData<String>()
    val name: LiveData<String> = nameSource

    val orgsAndInfoSource = MutableLiveData<Pair<List<Org>, Map<String, OrgInfo>>>()
    /**
     * Forwards every value posted to orgsAndInfoSource unchanged.
     */
    val orgsAndInfo: LiveData<Pair<List<Org>, Map<String, OrgInfo>>> =
            MediatorLiveData<Pair<List<Org>, Map<String, OrgInfo>>>().apply {
                addSource(orgsAndInfoSource) {
                    value = it
                }
            }
    
    @JvmField var orgs = listOf<Org>()
    @JvmField var orgItems = listOf<OrgItem>()
    @JvmField var orgInfoMap = mutableMapOf<String, OrgInfo>()

    /**
     * 组织下的产品
     */
    val lobbyDataByOrg = MutableLiveData<Map<String, List<LobbyData>>>()
    /**
     * Builds a new map on each call instead of mutating the current one, so observers always
     * receive a fresh value. An existing key is replaced in place and keeps its position; a new
     * key is appended. For example, {a=[x]} with put(b, [y]) becomes {a=[x], b=[y]}.
     * LiveData.setValue requires the main thread.
     */
    fun putLobbyData(orgId: String, value: List<LobbyData>) {
        val mapValue = lobbyDataByOrg.value
        if (mapValue == null) {
            lobbyDataByOrg.value = mapOf(orgId to value)
        } else {
            lobbyDataByOrg.value = if (mapValue.containsKey(orgId)) {
                mapValue.map { it.key to if (it.key == orgId) value else it.value }.toMap()
            } else {
                LinkedHashMap(mapValue).apply { put(orgId, value) }
            }
        }
    }

    @JvmField val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()

    fun getDevicePolicies(orgId: String): List<DevicePolicyDocument>? {
        return orgStore.getDevicePolicies(orgId)
    }

    /**
     * 根据时间获取问候语
     */
    fun getGreeting(context: Context, orgName: String?): String {
        // Uses the device's local hour. For example, 03:00 and 18:00 give the evening text, 09:00
        // the morning text and 13:00 the afternoon text. A null orgName selects the variant
        // without a name.
        val now = LocalTime.now()
        return when (now.hour) {
            in 0..4, in 17..23 -> orgName?.let { context.getString(R.string.home_label_greeting_evening_with_name, it) } ?: context.getString(R.string.home_label_greeting_evening)
            in 5..11 -> orgName?.let { context.getString(R.string.home_label_greeting_morning_with_name, it) } ?: context.getString(R.string.home_label_greeting_morning)
            in 12..16 -> orgName?.let { context.getString(R.string.home_label_greeting_afternoon_with_name, it) } ?: context.getString(R.string.home_label_greeting_afternoon)
            else -> orgName?.let { context.getString(R.string.home_label_greeting_welcome_with_name, it) } ?: context.getString(R.string.home_label_greeting_welcome)
        }

    }

    // 构建 org - product 对应
    fun buildOrgLobbies(context: Context): List<Pair<OrgInfo?, List<LobbyData?>>> {
        // Returns one pair per org, in the order of orgs. Each policy maps to the lobby entry with
        // the same productId and deviceName, or to null if there is none, so the list length
        // equals the policy count.
        return orgs.map { org ->
            val productLobbies =
                    lobbyDataByOrg.value?.get(org.orgId) ?: emptyList()
            val policies = getDevicePolicies(org.orgId) ?: emptyList()
            val orgInfo = orgInfoMap[org.orgId]
            val productData = policies.map { policy ->
                productLobbies.find { it.productId == policy.productId && it.deviceName == policy.deviceName }?.apply {
                    // Mutates the shared LobbyData object, so the default name also appears in
                    // lobbyDataByOrg.
                    if (this.nickname.isNullOrEmpty()) this.nickname = policy.getDefaultName(context)
                }
            }
            orgInfo to productData
        }
    }

    suspend fun refreshIdToken() = RefreshIdTokenCoroutine(this).run()

    suspend fun fetchAllOrgInfo() = FetchAllOrgInfoCoroutine(this).run()

    suspend fun fetchAllLobbyData() = FetchAllLobbyDataCoroutine(this).run()

    suspend fun getLobbyData(orgId: String) = GetLobbyDataCoroutine(this, orgId).run()

    fun getGreeting(context: Context) = GetGreetingCoroutine(this, context).run()

    suspend fun refreshIdTokenAndOrg(orgId: String?) {
        // A call that arrives while another is refreshing skips the id-token step but still
        // refreshes org tokens below.
        if (!refreshing) {
            refreshing = true
            try {
                withContext(ioDispatcher) { RefreshIdTokenCoroutine(this@LobbyViewModel).run() }
            } finally {
                refreshing = false
            }
        }
        val previousPolicies = orgStore.getPolicies()
        // With no orgId, every org in the stored policies gets its token refreshed one after
        // another.
        if (!orgId.isNullOrEmpty()) {  // 存在orgId只刷新orgId
            refreshOrgToken(orgId)
        } else {
            previousPolicies.forEach {
                refreshOrgToken(it.orgId)
            }
        }

        // A count mismatch means the info map is stale. The reload is launched without waiting, so
        // it can finish after this function returns.
        if (previousPolicies.size != orgInfoMap.size) {
            viewModelScope.launch(ioDispatcher) {
                FetchAllOrgInfoCoroutine(this@LobbyViewModel).run()
            }
        }

    }

    suspend fun refreshOrgToken(orgId: String): String? {
        // A null token leaves the stored token untouched and is returned as null.
        return tokenService.refreshOrgToken(orgId)?.also {
            orgStore.putOrgToken(orgId, it)
        }
    }

}
