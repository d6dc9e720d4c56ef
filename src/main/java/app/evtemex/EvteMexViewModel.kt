/*
 * Tracks a selection of devices grouped by organisation id, sends a batch setting for them, and
 * copies the successful change into locally held display data. The selection in devicesByOrg feeds
 * ready, flattenDevices and isAllDevicesLoaded. sendBatchSetting publishes finished or errors.
 * refreshData, given that result, edits device settings inside the list it receives and posts that
 * list as displayData.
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
import life.roehl.home.api.data.device.EvteMexData
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.EvteMexOrg
import life.roehl.home.api.data.device.m001.M001BatchV2Request
import life.roehl.home.api.data.device.m001.M001UserMode
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.api.data.error.BatchErrorV2Response
import life.roehl.home.evteMex.BatchAction
import retrofit2.HttpException
import app.userapi.DeviceApiClient

class EvteMexViewModel(
    val batchRepository: DeviceApiClient,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    /**
     * Compared in isAllDevicesLoaded with the total number of selected devices; nothing in this
     * class changes it.
     */
    var connectedCount = 0
    /**
     * Null until the first sendBatchSetting call, which sets it before the request starts.
     */
    @JvmField var currentAction: BatchAction? = null

    /* 已勾選裝置 */
    @JvmField val devicesByOrg = mutableMapOf<String, MutableList<EvteMexDevice>>()

    /* 載入中 */
    @JvmField val loading = MutableLiveData(false)

    /* 是否有已勾選裝置 */
    val ready = MutableLiveData(false)

    /* 批次執行錯誤 */
    val errors = MutableLiveData<List<BatchErrorV2>>()

    /**
     * Posted true when a batch request succeeds; this class never posts false.
     */
    val finished = MutableLiveData<Boolean>()

    /**
     * Starts empty; refreshData replaces it with the list it was given, after editing that list's
     * devices in place.
     */
    val displayData = MutableLiveData<List<EvteMexData>>(emptyList())

    var deviceOrgIds = mapOf<EvteMexDevice, String>()

    var orgs = listOf<EvteMexOrg>()

    /**
     * 發送批次控制請求
     *
     * @param devices 欲控制的裝置列表
     * @param setting 欲設定的配置
     * @param action 該行為以 [BatchAction] 中的設定為準進行設定
     */
    fun sendBatchSetting(devices: List<EvteMexDevice>, setting: M001V2ConfigSetting, action: BatchAction) {
        val request = suspend {
            batchRepository.sendBatch(M001BatchV2Request(devices, setting))
        }
        // Set with value, so this method must be called on the main thread.
        loading.value = true
        currentAction = action
        viewModelScope.launch(ioDispatcher) {
            val response = try {
                val responseSuccess = request()
                RoehlResponse.Success(responseSuccess)
            } catch (e: Throwable) {
                if (e is HttpException) {
                    val error: ErrorResponse? = try {
                        ApiHelper.gson.fromJson(e.response()?.errorBody()?.string(), BatchErrorV2Response::class.java)
                    } catch (ex: Exception) {
                        null
                    }
                    // A parse failure or a null body yields RoehlResponse.Error; otherwise the
                    // body's own code becomes the DefinedError code.
                    error?.let { RoehlResponse.DefinedError(it.code, error) } ?: RoehlResponse.Error(e)
                } else RoehlResponse.Error(e)
            }
            when (response) {
                is RoehlResponse.Success -> finished.postValue(true)
                is RoehlResponse.DefinedError -> {
                    // Only code 409 publishes a device list; any other defined error or thrown
                    // exception posts null to errors.
                    if (response.error is BatchErrorV2Response && response.error.code == 409) {
                        errors.postValue((response.error as BatchErrorV2Response).errors)
                    } else {
                        errors.postValue(null)
                    }
                }
                is RoehlResponse.Error -> errors.postValue(null)
            }
        }.invokeOnCompletion { loading.postValue(false) }
    }

    /**
     * 依 [devicesByOrg] 是否為空更新 [ready]
     */
    fun updateReadyState() {
        // Writes only when the state actually changes, so ready is not set twice to the same
        // value; it uses value, so call it on the main thread.
        if (ready.value != true && devicesByOrg.isNotEmpty()) {
            ready.value = true
        } else if (ready.value == true && devicesByOrg.isEmpty()) {
            ready.value = false
        }
    }

    /**
     * When several keys share the uuid, the first one in the map's iteration order supplies the
     * id.
     */
    fun getDeviceOrgId(device: EvteMexDevice): String {
        // Matches by deviceUuid rather than equality, so a device copy with the same uuid still
        // finds its organisation. Returns "" when none is known.
        val m = deviceOrgIds.filterKeys { it.deviceUuid == device.deviceUuid }
        return m.values.firstOrNull() ?: ""
    }

    /**
     * Concatenates each organisation's list, in map order, into a new list, so changing the result
     * leaves devicesByOrg untouched; a device listed under two organisations appears twice.
     */
    fun flattenDevices(): MutableList<EvteMexDevice> {
        val orgDevices = mutableListOf<EvteMexDevice>()
        devicesByOrg.filter { it.value.isNotEmpty() }.forEach { orgDevices.addAll(it.value) }
        return orgDevices
    }

    fun isAllDevicesLoaded(): Boolean {
        // Elvis binds tighter than ==, so an empty map compares against 0. For example, orgs
        // holding 2 and 3 devices make this true only when connectedCount is 5.
        return connectedCount == devicesByOrg.values.map { it.size }.reduceOrNull(Int::plus) ?: 0
    }

    /**
     * 批次執行後, 將 [action] 套用到未發生錯誤的已勾選裝置, 並更新 [displayData]
     */
    fun refreshData(dataList: List<EvteMexData>, action: BatchAction, batchErrors: List<BatchErrorV2>?) {
        // Runs on defaultDispatcher and reads devicesByOrg off the main thread, so the result is
        // published with postValue.
        viewModelScope.launch(defaultDispatcher) {
            val checkedDevices = flattenDevices()
            val orgIds = devicesByOrg.keys

            // 1. ResultError === ActionDevices, it will update nothing
            if (batchErrors != null && batchErrors.size == checkedDevices.size)
                return@launch

            // 2. not checked device will passed
            val updated = dataList.map { data ->
                when (data) {
                    /* 更新 [data.deviceList] 中的勾選裝置設定 */
                    is EvteMexOrg -> {
                        if (orgIds.contains(data.orgId)) {
                            data.deviceList?.map { device ->
                                applyAction(action, device, checkedDevices, batchErrors)
                            }
                        }
                        data
                    }
                    /* 直接更新獨立裝置 */
                    is EvteMexDevice -> {
                        applyAction(action, data, checkedDevices, batchErrors)
                    }
                }
            }
            // 比對結果未被使用, 顯示資料直接採用已更新設定的 dataList
            devicesByOrg.map { (orgId, visibleDevices) ->
                orgId to visibleDevices.map { visibleDevice ->
                    dataList.find { inTargetOrg ->
                        inTargetOrg is EvteMexDevice && visibleDevice.deviceUuid == inTargetOrg.deviceUuid && batchErrors?.find { newD -> newD.deviceId == visibleDevice.deviceUuid } == null
                    } ?: visibleDevice
                }
            }
            // Posts the same dataList instance that was edited in place, not a copy.
            displayData.postValue(dataList)
        }
    }

    /**
     * Changes a device only when it is in checkedDevices and has no batch error. A null setting
     * turns every assignment into a no-op through the safe calls.
     */
    private fun applyAction(
        action: BatchAction,
        data: EvteMexDevice,
        checkedDevices: MutableList<EvteMexDevice>,
        batchErrors: List<BatchErrorV2>? = null
    ) {
        // Membership uses equals on EvteMexDevice, while the error match on the next line compares
        // uuids.
        if (checkedDevices.contains(data)) {
            // Example: with A and B checked and one error whose deviceId is B's uuid, B stays
            // unchanged and A is updated.
            if (batchErrors?.find { it.deviceId == data.deviceUuid } == null) {
                when (action) {
                    BatchAction.POWER_ON -> data.setting?.on = true
                    BatchAction.POWER_OFF -> data.setting?.on = false
                    BatchAction.SAFETY_LOCK_ON -> data.setting?.safetyLock = true
                    BatchAction.SAFETY_LOCK_OFF -> data.setting?.safetyLock = false
                    // Auto mode changes only auto and mode and leaves airflow as it was.
                    BatchAction.MODE_AUTO -> {
                        data.setting?.auto = true
                        data.setting?.mode = M001UserMode.AUTO
                    }
                    BatchAction.MODE_SLEEP -> {
                        data.setting?.auto = false
                        // Sleep and strong both clear auto and write a fixed airflow value along
                        // with the mode.
                        data.setting?.airflow?.value = 5
                        data.setting?.mode = M001UserMode.SLEEP
                    }
                    BatchAction.MODE_STRONG -> {
                        data.setting?.auto = false
                        data.setting?.airflow?.value = 70
                        data.setting?.mode = M001UserMode.STRONG
                    }
                    BatchAction.SCHEDULER_OPEN -> data.setting?.scheduler = true
                    BatchAction.SCHEDULER_CLEAR -> data.setting?.scheduler = false
                    else -> {} // do nothing
                }
            }
        }
    }
}
