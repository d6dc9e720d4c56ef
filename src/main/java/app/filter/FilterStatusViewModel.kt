/*
 * Tracks whether a replacement filter may be requested for one device. Construction runs
 * validateFilterSupply, which asks the server only while usageCount is below the threshold. It
 * maps the answer into canReplace, limitReached and errorCode, and loading is cleared whenever
 * that job ends. resetSuccess and assetDetail are filled from outside, by ResetConfirmClick and
 * the assetDetailCoroutine extension.
 */
package app.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import api.ReportApi
import api.TimerApi
import api.validateFilterSupply
import app.support.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.m001.M001AssetDetail

class FilterStatusViewModel(
    val productId: String,
    val deviceName: String,
    @JvmField var usageCount: Int,
    val filterRepository: ReportApi,
    val assetRepository: TimerApi,
    val userInfoStore: SessionManager
) : ViewModel() {

    /**
     * -1 marks a failure without a server code; otherwise it holds the server's code.
     */
    var errorCode: Int? = null
    @JvmField val loading = MutableLiveData<Boolean>()
    // threshold is still 0 here, since it is initialized further down
    val canReplace = MutableLiveData(isUnderThreshold())
    val limitReached = MutableLiveData(false)
    val resetSuccess = MutableLiveData<Boolean?>(null)
    val assetDetail =  MutableLiveData<RoehlResponse<M001AssetDetail>>()
    /**
     * Falls back to 10 when any link of the alert config chain is null.
     */
    private val threshold = RoehlApplication.getInstance().alertConfig?.m001?.hepa?.threshold?.toInt() ?: 10

    init {
        validateFilterSupply(false)
    }

    /**
     * A limitReached that is still null counts as not reached.
     */
    fun canSubmit() = isUnderThreshold() && (limitReached.value != true)

    /**
     * With threshold 10, usage 9 passes and usage 10 fails.
     */
    fun isUnderThreshold() = usageCount < threshold

    fun validateFilterSupply(showLoading: Boolean) {
        if (showLoading) {
            loading.value = true
        }
        viewModelScope.launch(Dispatchers.IO) {
            // At or above the threshold canReplace keeps its last value, but the completion
            // handler still clears loading.
            if (!isUnderThreshold()) return@launch

            val result = ApiHelper.safeApiCall { filterRepository.validateFilterSupply(productId, deviceName) }

            when (result) {
                is RoehlResponse.Success -> {
                    canReplace.postValue(true)
                }

                is RoehlResponse.DefinedError -> {
                    if (result.code == 254) {
                        limitReached.postValue(true)
                        canReplace.postValue(false)
                    } else {
                        errorCode = result.code
                        canReplace.postValue(false)
                    }
                }

                is RoehlResponse.Error -> {
                    errorCode = -1
                    canReplace.postValue(false)
                }
            }
        }.invokeOnCompletion {
            loading.postValue(false)
        }
    }
}
