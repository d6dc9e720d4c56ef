/*
 * Updates one device's timer after checking that selectedTime and selectedDate are set. It fills
 * executeAt with executeAtGMT converted by timeZoneHelper, using the view model's separator and
 * "UTC", sends the timer with updateTimer, and posts it to timerLiveData. Any exception is logged
 * and posts null instead.
 */
package app.timer.ui

import runtime.Logger
import life.roehl.home.api.data.device.timer.TimerData

internal class UpdateOffTimeAction(
    private val viewModel: TimerViewModel,
    private val timerData: TimerData
) {
    suspend operator fun invoke() {
        val time = viewModel.selectedTime
        if (time.isNullOrEmpty()) return
        val date = viewModel.selectedDate
        if (date.isNullOrEmpty()) return

        viewModel.loadingState.postValue(true)
        try {
            // This changes the TimerData passed in, so the object posted below is that same
            // instance.
            timerData.executeAt = viewModel.timeZoneHelper.getTimeByTimeZone(
                timerData.executeAtGMT,
                viewModel.timeSeparator,
                "UTC"
            )
            viewModel.repository.updateTimer(date, time, timerData)
            viewModel.timerLiveData.postValue(timerData)
        } catch (e: Exception) {
            Logger.error("updateOffTime failed: $e")
            viewModel.timerLiveData.postValue(null)
        }
    }
}
