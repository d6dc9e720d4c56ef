/*
 * Fetches assets from the repository into assets; exceptions reach the caller.
 */
package automation

suspend fun AutomationViewModel.fetchAssets() {
    assets = assetRepository.getAssets()
}
