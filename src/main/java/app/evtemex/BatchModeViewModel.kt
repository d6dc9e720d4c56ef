/*
 * Sends one batch configuration request for a list of devices and reports the outcome through
 * LiveData. sendBatchSetting raises loading and records the action. It then runs the request on
 * ioDispatcher and turns the result or the thrown exception into a RoehlResponse. Finally it posts
 * either success or the per-device errors, and loading drops once the coroutine ends.
 */
package app.evtemex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.ErrorResponse
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.m001.M001BatchV2Request
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.api.data.error.BatchErrorV2Response
import life.roehl.home.evteMex.BatchAction
import retrofit2.HttpException
import app.userapi.DeviceApiClient

class BatchModeViewModel(
    private val repository: DeviceApiClient,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /* 已勾選裝置 */
    @JvmField var devices = listOf<EvteMexDevice>()

    /* 載入中 */
    @JvmField val loading = MutableLiveData(false)

    /**
     * Overwritten at the start of every sendBatchSetting call, before the request runs; it stays
     * MODE_AUTO until the first call.
     */
    @JvmField var currentAction = BatchAction.MODE_AUTO

    /* 批次執行是否成功 */
    val success = MutableLiveData<Boolean>()

    /* 批次執行錯誤 */
    val errors = MutableLiveData<List<BatchErrorV2>?>()
    /**
     * 發送批次控制請求
     *
     * @param devices 欲控制的裝置列表
     * @param setting 欲設定的配置
     * @param action 該行為以 [BatchAction] 中的設定為準進行設定
     */
    fun sendBatchSetting(devices: List<EvteMexDevice>, setting: M001V2ConfigSetting, action: BatchAction) {
        val request = suspend {
            repository.sendBatch(M001BatchV2Request(devices, setting))
        }
        // Written with value rather than postValue, so this method must be called on the main
        // thread.
        loading.value = true
        currentAction = action

        // The invokeOnCompletion handler resets loading however this coroutine ends, including
        // failure or cancellation.
        viewModelScope.launch(ioDispatcher) {
            val response = try {
                val responseSuccess = request()
                RoehlResponse.Success(responseSuccess)
            } catch (e: Throwable) {
                if (e is HttpException) {
                    val error: ErrorResponse? = try {
                        // An HTTP error body that cannot be parsed, or that parses to null, falls
                        // through to RoehlResponse.Error below.
                        ApiHelper.gson.fromJson(e.response()?.errorBody()?.string(), BatchErrorV2Response::class.java)
                    } catch (ex: Exception) {
                        null
                    }
                    error?.let { RoehlResponse.DefinedError(it.code, error) } ?: RoehlResponse.Error(e)
                } else RoehlResponse.Error(e)
            }
            when (response) {
                is RoehlResponse.Success -> success.postValue(true)
                is RoehlResponse.DefinedError -> {
                    // Only a 409 body carries a per-device error list; every other defined error
                    // posts null to errors instead of a list.
                    if (response.error is BatchErrorV2Response && response.error.code == 409) {
                        val errors = (response.error as BatchErrorV2Response).errors
                        this@BatchModeViewModel.errors.postValue(errors)
                    } else {
                        errors.postValue(null)
                    }
                }
                is RoehlResponse.Error -> {
                    errors.postValue(null)
                }
            }
        }.invokeOnCompletion { loading.postValue(false) }
    }

}
