/*
 * Sends batch data built from the view model's devices with a null execution time through
 * addTimers. Success posts saveSuccessState, and any other response goes to handleBatchResponse.
 */
package app.timer.ui

import life.roehl.home.api.data.RoehlResponse

internal class ClearBatchTimerAction(private val viewModel: TimerViewModel) {
    suspend operator fun invoke() {
        // With no devices it returns before loadingState is set, so no request is sent.
        if (viewModel.devices.isNullOrEmpty()) return

        viewModel.loadingState.postValue(true)
        val batchData = viewModel.buildTimerBatchData(viewModel.devices, null)
        when (val response = viewModel.repository.addTimers(batchData)) {
            is RoehlResponse.Success -> viewModel.saveSuccessState.postValue(true)
            else -> TimerViewModel.handleBatchResponse(viewModel, "clearBatchTimer", response)
        }
    }
}
