package app.lobby.tasks

import api.AuthToken
import http.HttpErrorException
import java.io.IOException

class GetLobbyDataCoroutine(
    private val viewModel: LobbyViewModel,
    private val lobbyKey: String,
) {
    suspend fun run() {
        try {
            // Token and org are refreshed for this key so the request sends a current IdToken.
            viewModel.refreshIdTokenAndOrg(lobbyKey)
            val response = viewModel.lobbyService.getLobbyData(lobbyKey, AuthToken.IdToken)
            viewModel.putLobbyData(lobbyKey, response)
        } catch (e: HttpErrorException) {
            "getLobbyData error: $e"
            // Failures here pass true to isEmpty, not isRefreshing; other exceptions propagate.
            viewModel.isEmpty.j(true)
        } catch (e: IOException) {
            "getLobbyData error: $e"
            viewModel.isEmpty.j(true)
        }
    }
}
