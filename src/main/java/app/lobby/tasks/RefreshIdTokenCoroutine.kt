/*
 * Delegates to the account service's refreshIdToken and returns its result.
 */
package app.lobby.tasks

class RefreshIdTokenCoroutine(
    private val viewModel: LobbyViewModel,
) {
    suspend fun run() = viewModel.accountService.refreshIdToken()
}
