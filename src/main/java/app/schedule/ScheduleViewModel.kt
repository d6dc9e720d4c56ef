/*
 * Holds the LiveData and settings shared by the schedule screens and runs repository calls inside
 * viewModelScope on ioDispatcher. The list fragment sets orgId and timeSeparator before making
 * requests, and the calls here pass that orgId. Results travel back through LiveData: saved or
 * toggled items through updatedItem, failures through errorCode, and 409 batch conflicts through
 * postBatchResult. Displayed times live in startGMT and endGMT, and convertTimes writes them back
 * into start and end before data is handed to the repository.
 */
package app.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.DateUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.scheduler.ScheduleBatchData
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.api.data.error.BatchErrorV2Response
import schedule.ScheduleRepository
import java.util.Objects

class ScheduleViewModel(
    val repository: ScheduleRepository,
    val dateHelper: DateUtils = DateUtils.shared,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    @JvmField val isLoading = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    @JvmField val editMode = MutableLiveData<Boolean>()
    val scheduleList = MutableLiveData<List<ScheduleData>>()
    val batchErrorList = MutableLiveData<List<BatchErrorV2>?>()
    val pendingItem = MutableLiveData<ScheduleData>()
    /** Code of the last failed request, or -1 when it failed without one. */
    val errorCode = MutableLiveData<Int?>(null)

    var batchDevices: List<EvteMexDevice> = emptyList()

    var orgId: String? = null
    /**
     * Used by convertTimes until the fragment replaces it with the time_hh_mm_separator string.
     */
    var timeSeparator: String? = ":"

    /**
     * Build a ScheduleBatchData from the devices list [list] and the
     * configured schedule [data].
     */
    fun buildBatchData(
        list: List<EvteMexDevice>,
        data: ScheduleData?
    ): ScheduleBatchData {
        // Device ids keep the order of list; an empty list gives a batch with no ids.
        val ids = list.map { it.deviceUuid }
        return if (data != null) {
            // convertTimes changes data in place, so the caller's object also holds the converted
            // start and end.
            convertTimes(data, timeSeparator)
            ScheduleBatchData(ids, data)
        } else {
            ScheduleBatchData(ids)
        }
    }

    val selectedPosition = MutableLiveData<Int>()
    val updatedItem = MutableLiveData<ScheduleData>()

    /**
     * Adds a new schedule to the device of [orgId]; the saved item, with the id the server gave
     * it, is posted to [updatedItem].
     */
    fun addSchedule(data: ScheduleData) {
        viewModelScope.launch(ioDispatcher, block = AddItemContinuation(this, data))
            .invokeOnCompletion(ResetLoadingOnErrorA(this))
    }

    fun updateSchedule(data: ScheduleData) {
        viewModelScope.launch(ioDispatcher) { UpdateItemTask(this@ScheduleViewModel, data).run() }
            .invokeOnCompletion(ResetLoadingOnErrorA(this))
    }

    /**
     * Toggles a single schedule item.
     */
    fun toggleItem(item: ScheduleData) {
        // The item is posted to updatedItem when the job ends in any way. The list row at the
        // fragment's selectedPosition is then redrawn with the enable value set by
        // ScheduleItemListener.
        viewModelScope.launch(ioDispatcher) {
            try {
                // A null enable flag is sent as false.
                val response = repository.toggleSchedule(
                    orgId, item, item.enable ?: false
                )
                if (response is RoehlResponse.DefinedError) {
                    errorCode.postValue(response.code)
                } else if (response is RoehlResponse.Error) {
                    errorCode.postValue(-1)
                }
            } catch (e: Exception) {
                errorCode.postValue(-1)
                "toggleItem failed: " + e
            }
        }.invokeOnCompletion { updatedItem.postValue(item) }
    }

    var title = MutableLiveData<String?>(null)
    var subtitle = MutableLiveData<String?>(null)
    val batchErrors = MutableLiveData<List<BatchErrorV2>?>()

    companion object {
        /**
         * Posts the conflicts of a 409 batch error to [batchErrorList];
         * for any other response clears [ScheduleViewModel.batchErrors].
         */
        fun postBatchResult(
            viewModel: ScheduleViewModel,
            action: String,
            response: RoehlResponse<*>,
            batchErrorList: MutableLiveData<List<BatchErrorV2>?>
        ) {
            if (response is RoehlResponse.DefinedError) {
                val error = response.error
                // Example: a DefinedError whose error is a BatchErrorV2Response with code 409
                // posts its errors to the passed list and returns. A Success, or a 409 of another
                // error type, falls through and clears batchErrors.
                if (error is BatchErrorV2Response && error.code == 409) {
                    val errors = error.errors
                    Objects.toString(error)
                    batchErrorList.postValue(errors)
                    return
                }
            }
            Objects.toString(response)
            viewModel.batchErrors.postValue(null)
        }
    }
    /**
     * Converts startGMT and endGMT through dateHelper with the UTC zone and the given delimiter,
     * writes the results to start and end, and returns the same object it changed.
     */
    fun convertTimes(data: ScheduleData, delimiter: String?): ScheduleData {
        data.start = dateHelper.getTimeByTimeZone(
            data.startGMT, delimiter, "UTC"
        )
        data.end = dateHelper.getTimeByTimeZone(
            data.endGMT, delimiter, "UTC"
        )
        return data
    }
}
