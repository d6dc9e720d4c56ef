/*
 * Deletes one schedule entry by id, then posts the list position it held.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope

class DeleteItemContinuation(private val viewModel: ScheduleViewModel, private val itemId: String, private val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.postValue(true)
        try {
            viewModel.repository.deleteSchedule(viewModel.orgId, itemId)
        } catch (e: Exception) {
            // message is built but not logged
            "deleteItem failed: " + e
            viewModel.errorCode.postValue(-1)
        }
        // This is posted whether or not the delete threw, so observers get the position even after
        // a -1 error.
        viewModel.selectedPosition.postValue(position)
    }
}
