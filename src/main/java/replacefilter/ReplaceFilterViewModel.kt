/*
 * replaceFilter raises loadingState, merges the form and the picked area into the session user's
 * info, and sends it on dispatcher. The outcome goes to replaceResult or errorMessage, and
 * loadingState drops when the job ends.
 */
package replacefilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import api.ReportApi
import api.requestFilterSupply
import app.support.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.user.UserInfo

/**
 * State of the replacement filter screen for one device: sends the application with the
 * receiver's name, mobile and address, and reports the result (replaceResult) or a message
 * (errorMessage, a string resource).
 */
class ReplaceFilterViewModel(
    val productId: String,
    val deviceName: String,
    private val client: ReportApi,
    private val session: SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Int>()
    val replaceResult = MutableLiveData<Boolean>()

    var province: String? = null
    var city: String? = null
    var district: String? = null
    /**
     * Filled by the city picker before sending, and null if no area was picked.
     */
    var adCode: String? = null

    fun replaceFilter(name: String, mobile: String, address: String) {
        // Set directly, so replaceFilter must run on the main thread. Results are posted later
        // from dispatcher.
        loadingState.value = true
        val user = session.userData
        // A user without info starts from a default UserInfo.
        val info = (user.info ?: UserInfo()).copy(
            firstName = name, phone = mobile, address = address,
            province = province, city = city, district = district, adCode = adCode,
        )
        // invokeOnCompletion runs after success, failure or cancellation, so the indicator always
        // clears.
        viewModelScope.launch(dispatcher) {
            // Defined error 406 means a badly formatted mobile, any other defined error gets the
            // customer-service message, and other errors the network message.
            when (val result = ApiHelper.safeApiCall {
                client.requestFilterSupply(productId, deviceName, user.copy(info = info))
            }) {
                is RoehlResponse.Success -> replaceResult.postValue(true)
                is RoehlResponse.DefinedError -> errorMessage.postValue(
                    if (result.code == 406) R.string.sign_error_mobile_format
                    else R.string.m001_filter_replace_deined_customer_service
                )
                is RoehlResponse.Error -> errorMessage.postValue(R.string.network_error)
            }
        }.invokeOnCompletion { loadingState.postValue(false) }
    }
}
