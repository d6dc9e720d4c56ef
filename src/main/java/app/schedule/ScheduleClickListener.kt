/*
 * Click listener shared by the schedule setting fragment and the timer setting dialog; the
 * constructor that is called fixes the target, and a boolean picks the action. For the fragment,
 * true launches a batch schedule add and false calls save(false). For the dialog, true launches a
 * batch timer set, while false updates or deletes the off time depending on the off switch. Each
 * coroutine runs on the view model's IO dispatcher with a completion handler attached.
 */
package app.schedule

import android.view.View
import androidx.lifecycle.viewModelScope
import app.timer.ui.DeleteOffTimeAction
import app.timer.ui.ResetLoadingOnErrorB
import app.timer.ui.ResetLoadingOnErrorC
import app.timer.ui.ResetLoadingOnErrorD
import app.timer.ui.SetBatchTimerAction
import app.timer.ui.TimerSettingDialog
import app.timer.ui.UpdateOffTimeAction
import kotlinx.coroutines.launch
import life.roehl.home.api.data.device.timer.TimerData

class ScheduleClickListener : View.OnClickListener {
    /**
     * Holds either a ScheduleSettingFragment or a TimerSettingDialog; onClick treats anything that
     * is not the fragment as the dialog.
     */
    private val target: Any
    private val flag: Boolean

    constructor(value: Boolean, dialog: TimerSettingDialog) {
        target = dialog
        flag = value
    }

    constructor(value: Boolean, fragment: ScheduleSettingFragment) {
        target = fragment
        flag = value
    }

    override fun onClick(view: View) {
        when (target) {
            is ScheduleSettingFragment -> {
                val fragment = target
                if (flag) {
                    val vm = fragment.viewModel
                    val item = fragment.buildScheduleData()
                    vm.viewModelScope.launch(vm.ioDispatcher, block = AddBatchScheduleContinuation(vm, item)).invokeOnCompletion(ResetLoadingOnErrorA(vm))
                } else {
                    fragment.save(false)
                }
            }
            else -> {
                val dialog = target as TimerSettingDialog
                if (flag) {
                    val vm = dialog.viewModel
                    var zone = vm.zoneState.value
                    // The zone is passed only when it is non-null and non-empty, so an empty zone
                    // string becomes null.
                    val position = if (zone != null && zone.isNotEmpty()) vm.zoneState.value else null
                    vm.viewModelScope.launch(vm.ioDispatcher) { SetBatchTimerAction(vm, position)() }.invokeOnCompletion { ResetLoadingOnErrorC(vm).invoke(it) }
                } else {
                    val binding = dialog.binding
                    // A null binding is handled like an unchecked switch and leads to the delete
                    // branch.
                    if (binding != null && binding.switchOff.isChecked) {
                        var zone = dialog.viewModel.zoneState.value
                        val position = if (zone != null && zone.isNotEmpty()) dialog.viewModel.zoneState.value else null
                        // The timer carries the device id and the zone, with its second field
                        // null.
                        val timer = TimerData(dialog.deviceId, null, position)
                        val vm = dialog.viewModel
                        vm.viewModelScope.launch(vm.ioDispatcher) { UpdateOffTimeAction(vm, timer)() }.invokeOnCompletion { ResetLoadingOnErrorD(vm).invoke(it) }
                    } else {
                        val vm = dialog.viewModel
                        vm.viewModelScope.launch(vm.ioDispatcher) { DeleteOffTimeAction(vm)() }.invokeOnCompletion { ResetLoadingOnErrorB(vm).invoke(it) }
                    }
                }
            }
        }
    }
}
