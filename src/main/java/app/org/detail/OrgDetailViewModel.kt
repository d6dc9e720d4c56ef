/*
 * Holds the state of the organization detail screen: it loads the org members, keeps the local
 * policy in step with the role the server reports for the signed-in user, and refreshes the id
 * token. Results leave through LiveData. loading is set true on the calling thread and is posted
 * false when the load job completes, even after a failure. A role mismatch starts a token refresh,
 * and the load waits for it before it reads the policies again.
 */
package app.org.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.APIAuthClient
import api.APIOrgClient
import app.support.ExceptionLogger
import app.support.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.user.OrgUser
import life.roehl.home.api.data.org.user.OrgUserPolicy

class OrgDetailViewModel(
    @JvmField var currentPolicy: OrgUserPolicy,
    @JvmField var orgInfo: OrgInfo,
    private val orgRepository: APIOrgClient,
    private val authRepository: APIAuthClient,
    private val session: SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val saving = MutableLiveData<Boolean?>(null)
    @JvmField val deleting = MutableLiveData<Boolean?>(null)
    /**
     * Posted true only when a refresh succeeds but the session then holds no policy for this org.
     */
    @JvmField val policyMissing = MutableLiveData<Boolean?>(null)
    val users = MutableLiveData<List<OrgUser>>()

    fun loadOrgDetail() {
        loading.value = true
        viewModelScope.launch(dispatcher) {
            // A failed request gives an empty list, so an empty list is posted and the role check
            // finds no user.
            val users = try {
                orgRepository.getOrgUsers(currentPolicy.orgId)
            } catch (e: Exception) {
                emptyList()
            }
            val userInfo = users.firstOrNull { it.userId == session.userId }
            // the role on the server differs from the local policy: refresh the token and take the new policy
            if (userInfo != null && userInfo.role != currentPolicy.role) {
                // join makes getPolicies run after the refresh has finished, so it reads the
                // policies that follow the new token.
                launchRefresh().join()
                val refreshedPolicy = session.getPolicies().firstOrNull {
                    it.orgId == currentPolicy.orgId
                }
                withContext(Dispatchers.Main) {
                    // currentPolicy is written on Main; if the org has no policy after the
                    // refresh, the old policy is kept.
                    currentPolicy = refreshedPolicy ?: currentPolicy
                }
            }
            this@OrgDetailViewModel.users.postValue(users)
        }.invokeOnCompletion { loading.postValue(false) }
    }

    fun refreshIdToken() {
        launchRefresh()
    }

    private fun launchRefresh(): Job {
        // The ExceptionLogger handler is placed in the context, so an exception from
        // refreshIdToken goes to it instead of the default handler; the join in loadOrgDetail
        // still returns.
        return viewModelScope.launch(dispatcher + ExceptionLogger(CoroutineExceptionHandler.Key, this)) {
            val isResult = authRepository.refreshIdToken()
            val newPolicy = session.getPolicies().firstOrNull {
                it.orgId == currentPolicy.orgId
            }
            if (isResult && newPolicy == null) {
                policyMissing.postValue(true)
            }
        }
    }

}
