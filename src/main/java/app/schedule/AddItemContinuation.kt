/*
 * Saves one schedule entry for the view model's organisation and reports the outcome through the
 * view model's live data: the updated entry on success, an error code otherwise.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleData

class AddItemContinuation(private val viewModel: ScheduleViewModel, private val data: ScheduleData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.postValue(true)
        try {
            viewModel.convertTimes(data, viewModel.timeSeparator)
            val result = viewModel.repository.addSchedule(viewModel.orgId, data)
            if (result is RoehlResponse.Success) {
                // The id returned on success is copied into the entry before posting, so observers
                // get the entry with its id set.
                data.id = result.value
                viewModel.updatedItem.postValue(data)
            } else {
                if (result is RoehlResponse.DefinedError) {
                    viewModel.errorCode.postValue(result.code)
                } else if (result is RoehlResponse.Error) {
                    // Any other non-success result gets -1, the same code as a thrown exception.
                    viewModel.errorCode.postValue(-1)
                }
            }
        } catch (e: Exception) {
            viewModel.errorCode.postValue(-1)
            // message is built but not logged
            "addItem failed: " + e
        }
    }
}
