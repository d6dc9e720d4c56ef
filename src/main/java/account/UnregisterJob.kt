/*
 * Deletes the user's account and reports the outcome through saveEnabled: true when deleteUser
 * returns, false when it throws.
 */
package account

import api.AuthToken

class UnregisterJob(private val viewModel: EditUserViewModel, private val token: String) {
    suspend fun run() {
        viewModel.loading.postValue(true)
        try {
            viewModel.userService.deleteUser(token, AuthToken.IdToken2)
            viewModel.saveEnabled.postValue(true)
        } catch (e: Exception) {
            viewModel.saveEnabled.postValue(false)
        }
    }
}
