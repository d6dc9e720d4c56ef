/*
 * Replaces the timers of the view model's devices with batch data carrying executeAt, through
 * replaceTimers. Success posts completedState, which the dialog reports as onTimerSet; other
 * responses go to handleBatchResponse, and an empty device list sends nothing.
 */
package app.timer.ui

import life.roehl.home.api.data.RoehlResponse

internal class SetBatchTimerAction(
    private val viewModel: TimerViewModel,
    private val executeAt: String?
) {
    suspend operator fun invoke() {
        if (viewModel.devices.isNullOrEmpty()) return

        viewModel.loadingState.postValue(true)
        val batchData = viewModel.buildTimerBatchData(viewModel.devices, executeAt)
        when (val response = viewModel.repository.replaceTimers(batchData)) {
            is RoehlResponse.Success -> viewModel.completedState.postValue(true)
            else -> TimerViewModel.handleBatchResponse(viewModel, "setBatchTimer", response)
        }
    }
}
