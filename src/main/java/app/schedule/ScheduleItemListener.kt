/*
 * Handles the row actions the schedule adapter reports for ScheduleListFragment. Delete asks for
 * confirmation first. It then removes the schedule through the view model's repository on its IO
 * dispatcher and posts the row index to the view model's selectedPosition, which the fragment
 * observes to drop the row. Enable, disable and edit first store the row index in the fragment's
 * own selectedPosition. The item later posted to updatedItem, by toggleItem or by the editor's
 * onSaved, then replaces that row instead of being appended.
 */
package app.schedule

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import dialog.SimpleDialog
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.device.scheduler.ScheduleData

class ScheduleItemListener(private val fragment: ScheduleListFragment) : ScheduleAdapter.ScheduleActionListener {
    override fun onItemDelete(position: Int, id: String) {
        // With no activity, as when the fragment is detached, no dialog is shown and nothing is
        // deleted.
        fragment.activity?.let { activity ->
            SimpleDialog(activity).apply {
                showTitle(fragment.getString(R.string.schedule_alert_title_delete))
                (findViewById(R.id.txt_message) as TextView).text =
                    fragment.getString(R.string.schedule_alert_content_delete)
                setPositiveButton(fragment.getString(R.string.label_delete_confirm)) {
                    val viewModel = fragment.getScheduleViewModel()
                    viewModel.viewModelScope
                        .launch(viewModel.ioDispatcher) {
                            try {
                                // Only a thrown exception posts -1; after a delete the list
                                // fragment removes the row (selectedPosition).
                                viewModel.repository.deleteSchedule(viewModel.orgId, id)
                                viewModel.selectedPosition.postValue(position)
                            } catch (e: Exception) {
                                viewModel.errorCode.postValue(-1)
                            }
                        }.invokeOnCompletion {
                            viewModel.isLoading.postValue(false)
                        }
                    // The dialog closes at once; the delete keeps running in viewModelScope and
                    // clears isLoading however it ends.
                    dismiss()
                }
                setNegativeButton(fragment.getString(R.string.label_cancel))
                show()
            }
        }
    }

    override fun onItemEnable(position: Int, data: ScheduleData) {
        fragment.selectedPosition = position
        // This handler always enables the item. onItemDisable always disables it.
        data.enable = true
        fragment.getScheduleViewModel().toggleItem(data)
    }

    override fun onItemDisable(position: Int, data: ScheduleData) {
        fragment.selectedPosition = position
        data.enable = false
        fragment.getScheduleViewModel().toggleItem(data)
    }

    override fun onItemEdit(position: Int, data: ScheduleData) {
        fragment.selectedPosition = position
        fragment.showScheduleEditor(fragment.orgId, fragment.deviceId, data)
    }
}
