/*
 * Saves an edited schedule for ScheduleViewModel.updateSchedule, which runs it on ioDispatcher.
 * run marks loading and rewrites start and end from the displayed times. It then sends the item
 * with the view model's orgId and posts it to updatedItem on success; otherwise it posts an error
 * code, or -1 for an Error response or an exception.
 */
package app.schedule

import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleData

class UpdateItemTask(private val viewModel: ScheduleViewModel, private var scheduleData: ScheduleData) {
    suspend fun run() {
        viewModel.isLoading.postValue(true)
        try {
            viewModel.convertTimes(scheduleData, viewModel.timeSeparator)
            val response = viewModel.repository.updateSchedule(viewModel.orgId, scheduleData)
            when (response) {
                is RoehlResponse.Success -> {
                    viewModel.updatedItem.postValue(scheduleData)
                }

                is RoehlResponse.DefinedError -> {
                    viewModel.errorCode.postValue(response.code)
                }

                is RoehlResponse.Error -> {
                    viewModel.errorCode.postValue(-1)
                }
            }
        } catch (e: Exception) {
            viewModel.errorCode.postValue(-1)
            "updateItem failed: " + e
        }
    }
}
