/*
 * Clicking launches ClearBatchTimerAction on the view model's IO dispatcher, attaches
 * ResetLoadingOnErrorA as the job's completion handler, and dismisses the sheet at once, without
 * waiting for the request.
 */
package app.timer.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dialog.SimpleDialog

class ClearBatchClickHandler(
    private val dialog: TimerSettingDialog,
    private val sheet: SimpleDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        val vm = dialog.viewModel
        vm.viewModelScope.launch(vm.ioDispatcher) {
            ClearBatchTimerAction(vm).invoke()
        }.invokeOnCompletion(ResetLoadingOnErrorA(vm))
        sheet.dismiss()
    }
}
