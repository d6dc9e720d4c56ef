/*
 * Holds the state behind the phone verification and password reset screens. Each action launches a
 * coroutine in viewModelScope on the given dispatcher, calls AuthApi, and reports through LiveData
 * fields that the UI observes. sendVerifyCode stores the server's verify token, and
 * ChangePasswordContinuation reads the phone field as its auth token, so later steps depend on
 * state left by earlier calls. Errors appear as errorCode values, where -1 marks an unexpected
 * failure.
 */
package login.support

import api.ApiHelper
import api.ApiRetryPolicy
import app.userapi.AuthApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.auth.Status
import life.roehl.home.api.data.auth.VerifyCodeRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class LogInViewModel(
    val repository: AuthApi,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    @JvmField var verifyToken: String? = null
    @JvmField var phone: String? = null
    @JvmField var errorMessage: String? = null

    @JvmField val sendingState = MutableLiveData<Boolean>()
    val verifyCodeSent = MutableLiveData<Boolean>()
    val resetState = MutableLiveData<Boolean>()
    val passwordChanged = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<Int>()

    /**
     * Drops the stored token and phone so they do not outlive the view model.
     */
    override fun onCleared() {
        verifyToken = null
        phone = null
    }

    fun sendVerifyCode(countryCode: String, phoneNumber: String, status: Status) {
        viewModelScope.launch(dispatcher) {
            sendingState.postValue(true)
            // Characters equal to '0' are stripped from the start of the number before the
            // country code is prepended.
            val trimmedPhone = phoneNumber.trimStart { it == '0' }
            // For example, country code "+1" and number "0055512" become "+155512".
            val phoneValue = countryCode + trimmedPhone
            when (val result = ApiHelper.safeApiCall {
                repository.verifyCode(
                    request = VerifyCodeRequest(phoneValue, status),
                    retryPolicy = ApiRetryPolicy,
                )
            }) {
                is RoehlResponse.Success -> {
                    verifyToken = result.value.verifyToken
                    verifyCodeSent.postValue(true)
                }

                is RoehlResponse.DefinedError -> errorCode.postValue(result.code)
                is RoehlResponse.Error -> {
                    result.throwable.toString()
                    errorCode.postValue(-1)
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion fires on success, failure and cancellation alike, so the sending
            // flag is cleared on every path.
            sendingState.postValue(false)
        }
    }

    fun verifyForgetPassword(code: String) {
        // The completion handler receives the view model so it can adjust the loading state when
        // the job ends.
        viewModelScope.launch(dispatcher) { VerifyForgetPasswordJob(this@LogInViewModel, code)() }
            .invokeOnCompletion(ReleaseLoadingOnFailure(this))
    }

    fun changePassword(password: String) {
        viewModelScope.launch(dispatcher) { ChangePasswordContinuation(this@LogInViewModel, password).execute() }
            .invokeOnCompletion(ReleaseLoadingOnFailure(this))
    }
}
