package app.timer.ui

internal class DeleteOffTimeAction(private val viewModel: TimerViewModel) {
    suspend operator fun invoke() {
        val time = viewModel.selectedTime
        // A missing time or date returns before loading starts, so no result state is posted.
        if (time.isNullOrEmpty()) return
        val date = viewModel.selectedDate
        if (date.isNullOrEmpty()) return

        viewModel.loadingState.value = true
        try {
            viewModel.repository.deleteTimer(date, time)
            viewModel.saveSuccessState.value = true
        } catch (e: Exception) {
            Logger.error("deleteOffTime failed: $e")
            viewModel.saveSuccessState.value = false
        }
    }
}
