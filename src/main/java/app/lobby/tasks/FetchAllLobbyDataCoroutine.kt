package app.lobby.tasks

import api.AuthToken
import http.HttpErrorException
import java.io.IOException

class FetchAllLobbyDataCoroutine(private val viewModel: LobbyViewModel) {
    suspend fun run() {
        try {
            // Refreshed first so the request sends a current IdToken; null is passed because no
            // single lobby key applies.
            viewModel.refreshIdTokenAndOrg(null)
            val response = viewModel.lobbyService.getAllLobbyData(AuthToken.IdToken)
            viewModel.lobbyDataByOrg.j(response)
        } catch (e: HttpErrorException) {
            "fetchAllLobbyData error: $e"
            // HTTP and I/O failures pass true to isRefreshing; any other exception propagates.
            viewModel.isRefreshing.j(true)
        } catch (e: IOException) {
            viewModel.isRefreshing.j(true)
            "fetchAllLobbyData error: $e"
        }
    }
}
