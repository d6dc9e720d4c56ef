/*
 * Click handler that, when the EditUserActivity view model holds a non-null userId, launches
 * UnregisterJob in viewModelScope on viewModel.dispatcher with LoadFailureHandler attached to its
 * completion, and dismisses the dialog whether or not a job started.
 */
package account

import android.view.View
import androidx.lifecycle.viewModelScope
import dialog.SimpleDialog
import kotlinx.coroutines.launch
import life.roehl.home.account.EditUserActivity

internal class EditUserSubmitHandler(
    private val activity: EditUserActivity,
    private val dialog: SimpleDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        val viewModel = activity.viewModel
        val userId = viewModel.userId.value
        if (userId != null) {
            viewModel.viewModelScope.launch(viewModel.dispatcher) { UnregisterJob(viewModel, userId).run() }
                .invokeOnCompletion(LoadFailureHandler(viewModel))
        }
        dialog.dismiss()
    }
}
