/*
 * Adds one schedule entry to every device in the view model's batch list with a single repository
 * call, as a coroutine body launched by ScheduleClickListener.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleData

class AddBatchScheduleContinuation(private val viewModel: ScheduleViewModel, private val data: ScheduleData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no batch devices nothing is posted, not even the loading flag.
        if (viewModel.batchDevices.isNotEmpty()) {
            viewModel.isLoading.postValue(true)
            val batchData = viewModel.buildBatchData(viewModel.batchDevices, data)
            val result = viewModel.repository.addBatch(batchData)
            if (result is RoehlResponse.Success) {
                viewModel.pendingItem.postValue(data)
            } else {
                ScheduleViewModel.postBatchResult(viewModel, "addBatchSchedule", result, viewModel.batchErrors)
            }
        }
    }
}
