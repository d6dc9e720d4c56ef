/*
 * Deletes a timer through the repository, keyed by the view model's selectedDate and selectedTime,
 * and does nothing if either is null or empty. Success posts saveSuccessState true; an exception
 * is logged and posts false, which the dialog's observer ignores.
 */
package app.timer.ui

import runtime.Logger

internal class DeleteOffTimeAction(private val viewModel: TimerViewModel) {
    suspend operator fun invoke() {
        val time = viewModel.selectedTime
        if (time.isNullOrEmpty()) return
        val date = viewModel.selectedDate
        if (date.isNullOrEmpty()) return

        viewModel.loadingState.postValue(true)
        try {
            viewModel.repository.deleteTimer(date, time)
            viewModel.saveSuccessState.postValue(true)
        } catch (e: Exception) {
            Logger.error("deleteOffTime failed: $e")
            viewModel.saveSuccessState.postValue(false)
        }
    }
}
