/*
 * Refreshes the token and org for one lobby key, fetches that lobby's data and stores it with
 * putLobbyData; an HTTP or I/O failure posts true to isEmpty.
 */
package app.lobby.tasks

import api.AuthToken
import retrofit2.HttpException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLobbyDataCoroutine(
    private val viewModel: LobbyViewModel,
    private val lobbyKey: String,
) {
    suspend fun run() {
        try {
            viewModel.refreshIdTokenAndOrg(lobbyKey)
            val response = viewModel.lobbyService.getLobbyData(lobbyKey, AuthToken.IdToken2)
            // Runs on the main dispatcher and suspends until putLobbyData finishes.
            withContext(Dispatchers.Main) { viewModel.putLobbyData(lobbyKey, response) }
        } catch (e: HttpException) {
            "getLobbyData error: $e"
            viewModel.isEmpty.postValue(true)
        } catch (e: IOException) {
            "getLobbyData error: $e"
            viewModel.isEmpty.postValue(true)
        }
    }
}
