/*
 * Posts a greeting built from the stored user's nickname to nameSource, or the generic welcome
 * string if anything throws.
 */
package app.lobby.tasks

import android.content.Context
import life.roehl.home.R

class GetGreetingCoroutine(private val viewModel: LobbyViewModel, private val context: Context) {
    fun run() {
        try {
            // With no userData the nickname passed on is null.
            val userInfo = viewModel.orgStore.userData?.info
            viewModel.nameSource.postValue(
                viewModel.getGreeting(context, userInfo?.nickName),
            )
        } catch (e: Exception) {
            viewModel.nameSource.postValue(context.getString(R.string.home_label_greeting_welcome))
            e.toString()
        }
    }
}
