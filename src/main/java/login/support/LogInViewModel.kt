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
import lifecycle.BaseViewModel
import lifecycle.MutableLiveData
import scope.getViewModelScope
import text.charOf

class LogInViewModel(
    val repository: AuthApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel() {

    var verifyToken: String? = null
    var phone: String? = null

    val sendingState = MutableLiveData<Boolean>()
    val verifyCodeSent = MutableLiveData<Boolean>()
    val resetState = MutableLiveData<Boolean>()
    val passwordChanged = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<Int>()

    override fun onCleared() {
        verifyToken = null
        phone = null
    }

    /**
     * Requests a verification code on dispatcher. The outcome is reported through verifyCodeSent
     * or errorCode.
     */
    fun sendVerifyCode(countryCode: String, phoneNumber: String, status: Status) {
        getViewModelScope(this).launch(dispatcher) {
            sendingState.setValue(true)
            // Characters equal to charOf("0") are stripped from the start of the number before the
            // country code is prepended.
            val trimmedPhone = phoneNumber.trimStart { it == charOf("0") }
            val phoneValue = countryCode + trimmedPhone
            when (val result = ApiHelper.safeApiCall {
                repository.verifyCode(
                    request = VerifyCodeRequest(phoneValue, status),
                    retryPolicy = ApiRetryPolicy,
                )
            }) {
                is RoehlResponse.Success -> {
                    // Stored only on success. Other outcomes leave the previous value in place.
                    verifyToken = result.value.verifyToken
                    verifyCodeSent.setValue(true)
                }

                is RoehlResponse.DefinedError -> errorCode.setValue(result.code)
                is RoehlResponse.Error -> {
                    result.throwable.toString()
                    // Undefined failures report -1, the same code ChangePasswordContinuation uses.
                    errorCode.setValue(-1)
                }
            }
        }.invokeOnCompletion {
            // Runs on any completion, including failure or cancellation, so sendingState is reset
            // to false.
            sendingState.setValue(false)
        }
    }
}
