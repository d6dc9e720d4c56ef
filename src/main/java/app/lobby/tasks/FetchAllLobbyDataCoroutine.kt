/*
 * Refreshes the token and org, fetches lobby data for all orgs and posts it to lobbyDataByOrg; an
 * HTTP or I/O failure instead posts true to isRefreshing.
 */
package app.lobby.tasks

import api.AuthToken
import retrofit2.HttpException
import java.io.IOException

class FetchAllLobbyDataCoroutine(private val viewModel: LobbyViewModel) {
    suspend fun run() {
        try {
            // Passes null where the single-lobby fetch passes its lobby key.
            viewModel.refreshIdTokenAndOrg(null)
            val response = viewModel.lobbyService.getAllLobbyData(AuthToken.IdToken2)
            viewModel.lobbyDataByOrg.postValue(response)
        } catch (e: HttpException) {
            "fetchAllLobbyData error: $e"
            viewModel.isRefreshing.postValue(true)
        } catch (e: IOException) {
            viewModel.isRefreshing.postValue(true)
            "fetchAllLobbyData error: $e"
        }
    }
}
