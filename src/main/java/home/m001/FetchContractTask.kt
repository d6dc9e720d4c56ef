/*
 * Loads the contract detail from contractApi into the view model's contract; on an exception the
 * field keeps its old value.
 */
package home.m001

class FetchContractTask(private val viewModel: M001ViewModel) {
    /**
     * Fetch contract details from the server.
     */
    suspend fun run() {
        try {
            viewModel.contract = viewModel.contractApi.fetchDetail()
        } catch (e: Exception) {
            "fetchContractDetailAsync failed: " + e
        }
    }
}
