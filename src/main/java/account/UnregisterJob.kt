package account

import api.AuthToken

class UnregisterJob(private val viewModel: EditUserViewModel, private val token: String) {
    suspend fun run() {
        viewModel.loading.value = true
        try {
            viewModel.userService.deleteUser(token, AuthToken.Type.DEFAULT)
            // saveEnabled carries the outcome: true if deleted, false on any exception.
            viewModel.saveEnabled.value = true
        } catch (e: Exception) {
            viewModel.saveEnabled.value = false
        }
    }
}
