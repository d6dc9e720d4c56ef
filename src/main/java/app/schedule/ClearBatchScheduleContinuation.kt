/*
 * Clears the schedules of every batch device in one repository call, launched by
 * DismissClickHandler when its dialog closes.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import life.roehl.home.api.data.RoehlResponse

class ClearBatchScheduleContinuation(private val viewModel: ScheduleViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.batchDevices.isNotEmpty()) {
            viewModel.isLoading.postValue(true)
            // Unlike the add path, no schedule entry is handed to buildBatchData here.
            val batchData = viewModel.buildBatchData(viewModel.batchDevices, null)
            val result = viewModel.repository.clearBatch(batchData)
            if (result is RoehlResponse.Success) {
                // Success sets isSaving rather than posting an item.
                viewModel.isSaving.postValue(true)
            } else {
                ScheduleViewModel.postBatchResult(viewModel, "clearBatchSchedule", result, viewModel.batchErrorList)
            }
        }
    }
}
