/*
 * Starts clearing the batch schedules on the view model's IO dispatcher and closes the dialog at
 * once, without waiting for the request to finish.
 */
package app.schedule

import android.view.View
import androidx.lifecycle.viewModelScope
import dialog.SimpleDialog
import kotlinx.coroutines.launch

class DismissClickHandler(private val fragment: ScheduleSettingFragment, private val dialog: SimpleDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val vm = fragment.viewModel
        vm.viewModelScope.launch(vm.ioDispatcher, block = ClearBatchScheduleContinuation(vm)).invokeOnCompletion(ResetLoadingOnErrorA(vm))
        dialog.dismiss()
    }
}
