/*
 * Fetches one day's schedules for the view model's organisation, fills each entry's startGMT and
 * endGMT from its start and end through the date helper, and posts the list.
 */
package app.schedule

import app.support.DateUtils
import kotlinx.coroutines.CoroutineScope
import life.roehl.home.api.data.device.scheduler.ScheduleData

class LoadScheduleDataContinuation(private val viewModel: ScheduleViewModel, private val day: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.postValue(true)
        val original: List<ScheduleData> = try {
            viewModel.repository.getSchedules(viewModel.orgId, day)
        } catch (e: Exception) {
            // message is built but not logged
            "loadScheduleData failed: " + e
            viewModel.errorCode.postValue(-1)
            // A failed fetch gives an empty list, so an empty schedule list is still posted after
            // the -1 error code.
            emptyList()
        }
        val converted = ArrayList<ScheduleData>(original.size)
        for (item in original) {
            val separator = viewModel.timeSeparator
            val helper = viewModel.dateHelper
            item.startGMT = helper.getTimeByTimeZone(item.start, separator)
            item.endGMT = helper.getTimeByTimeZone(item.end, separator)
            converted.add(item)
        }
        // The entries were changed in place, so this list already holds the filled-in times.
        viewModel.scheduleList.postValue(original)
    }
}
