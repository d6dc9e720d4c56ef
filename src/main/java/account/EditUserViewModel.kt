/*
 * Holds the profile-edit screen's state as LiveData and sends a user-info update. updateInfo sends
 * the change, re-fetches the user's data into the session store, and then posts either success or
 * an error code, with loading set around the whole job.
 */
package account

import address.picker.RegionLoader
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.user.UserInfo
import app.support.SessionManager
import app.userapi.UserApi

/**
 * The network calls in updateInfo run on dispatcher, which defaults to Dispatchers.IO, so every
 * LiveData write there uses postValue.
 */
class EditUserViewModel (val userStore: SessionManager,
                         val userService: UserApi,
                         val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

    @JvmField val loading = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<Int>()
    val updateSuccess = MutableLiveData<Boolean>()
    val saveEnabled = MutableLiveData<Boolean>()

    var session : RegionLoader? = null
    val refreshFlag = MutableLiveData<Boolean>()
    var lastUserId : String? = null
    /**
     * Filled once from the session store when the view model is built.
     */
    val userId = MutableLiveData<String?>(userStore.getUserId())

    fun updateInfo(updateInfo: UserInfo) {
        // Without a stored user id nothing is launched, so loading, success and error all stay
        // unchanged.
        val userId = userStore.getUserId() ?: return

        viewModelScope.launch(dispatcher) {
            loading.postValue(true)
            try {
                // 1. update user info
                userService.updateInfo(userId, updateInfo, AuthToken.IdToken2)
                // 2. refresh to fetch updated UserData
                val updatedUserData = userService.fetchUserData(userId)
                // The store takes the fresh data only after both calls succeed; if either call
                // throws, it keeps its old data.
                userStore.updateUserData(updatedUserData)
                // 3. signal success
                updateSuccess.postValue(true)
            } catch (exc: Exception) {
                // 4. trigger error
                updateInfo.toString()
                // Every exception maps to the same code, -1.
                errorCode.postValue(-1)
            }
        }
            .invokeOnCompletion {
            // Runs when the job succeeds, fails or is cancelled, so loading is cleared once a
            // launch has happened.
            loading.postValue(false)
        }
    }
}
