/*
 * Shows the schedules of one device and keeps the list in step with the schedule view model.
 * onViewCreated reads org_id and device_id from the arguments, builds the adapter around a
 * ScheduleItemListener and subscribes to the view model's LiveData. When both ids are non-empty,
 * it then loads the schedules on the IO dispatcher. Row changes arrive through LiveData:
 * scheduleList fills the adapter, the view model's selectedPosition removes a row, and updatedItem
 * appends or replaces depending on this fragment's own selectedPosition. Each change ends in
 * updateEmptyState, which keeps the empty hint, the list and the edit toggle consistent with the
 * item count.
 */
package app.schedule

import account.LiveDataObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import api.ApiHelper
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.databinding.FragmentScheduleListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class ScheduleListFragment : Fragment(), KoinComponent {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    @JvmField var binding: FragmentScheduleListBinding? = null
    private val viewModel: ScheduleViewModel by viewModel()
    @JvmField var adapter: ScheduleAdapter? = null
    @JvmField var orgId: String? = null
    @JvmField var deviceId: String? = null
    private var timeSeparator: String? = null
    /**
     * Row that the next updatedItem replaces; null means the item is appended.
     * ScheduleItemListener sets it before toggling or editing, and the add button clears it.
     */
    @JvmField var selectedPosition: Int? = null
    fun getScheduleViewModel(): ScheduleViewModel = viewModel

    /**
     * Shared listener that processes the dialog's callback.
     */
    val listener = object : ScheduleSettingFragment.ScheduleListener {
        override fun onSaved(data: ScheduleData) {
            getScheduleViewModel().updatedItem.value = data
        }

        override fun onPartialErrors(batchErrors: List<BatchErrorV2>) {
        }

        override fun onErrors(errors: List<BatchErrorV2>) {
        }

        override fun onDismissed() {
        }
    }

    /**
     * Opens the editor only when both ids are non-null and non-empty; scheduleData stays null for
     * a new schedule and is passed as the schedule_data argument.
     */
    fun showScheduleEditor(orgId: String?, deviceId: String?, scheduleData: ScheduleData? = null) {
        if (!deviceId.isNullOrEmpty() && !orgId.isNullOrEmpty()) {
            // Create dialog instance
            val dialog = ScheduleSettingFragment()
            dialog.arguments = Bundle().apply {
                putString("org_id", orgId)
                putString("device_id", deviceId)
                putParcelable("schedule_data", scheduleData)
            }
            // Show dialog
            dialog.showWithListener(childFragmentManager, dialog.tag, listener)
        }
    }

    /**
     * Example: with 0 items the hint shows, the list and the right toolbar button hide, and edit
     * mode is forced off. With 3 items the button shows the complete label in edit mode and the
     * edit label otherwise, and a tap flips the mode, treating null as false.
     */
    fun updateEmptyState(itemCount: Int) {
        binding?.textEmptyHint?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        binding?.recyclerSchedule?.visibility = if (itemCount == 0) View.GONE else View.VISIBLE
        // Setting editMode runs its observer at once, and that observer calls this method again;
        // the != false check makes the second call skip the assignment, so the two calls do not
        // recurse.
        if (itemCount == 0 && getScheduleViewModel().editMode.value != false) {
            getScheduleViewModel().editMode.value = false
        }
        if (itemCount == 0) {
            binding?.toolbarTextRightBtn?.visibility = View.GONE
        } else {
            binding?.toolbarTextRightBtn?.visibility = View.VISIBLE
            binding?.toolbarTextRightBtn?.text =
                getString(if (getScheduleViewModel().editMode.value == true) R.string.label_complete else R.string.label_edit)
            binding?.toolbarTextRightBtn?.setOnClickListener { v: View? ->
                getScheduleViewModel().editMode.value =
                    !(getScheduleViewModel().editMode.value ?: false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orgId = arguments?.getString("org_id")
        deviceId = arguments?.getString("device_id")
        timeSeparator = getString(R.string.time_hh_mm_separator)
        // This row listener is separate from the listener property, which serves the editor
        // dialog.
        val listener = ScheduleItemListener(this)
        binding?.let {
            it.imageBack?.setOnClickListener { _ ->
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            it.btnAddSchedule.setOnClickListener { _: View? ->
                // A new schedule is appended, not put in place of the row edited last.
                selectedPosition = null
                showScheduleEditor(orgId, deviceId)
            }
            adapter = ScheduleAdapter(getScheduleViewModel(), listener)
            it.recyclerSchedule.adapter = adapter
        }
        val lOrgId = orgId
        val lDeviceId = deviceId
        val lViewModel = getScheduleViewModel()
        lViewModel.isLoading.observe(
            viewLifecycleOwner, Observer { isLoading: Boolean? ->
                binding?.btnAddSchedule?.isEnabled = isLoading != true
            }
        )
        lViewModel.editMode.observe(
            viewLifecycleOwner, Observer { isEdit: Boolean? ->
                if (adapter != null) {
                    // The adapter gets the new mode before updateEmptyState redraws the toolbar
                    // label from it.
                    adapter!!.setEditMode(isEdit!!)
                }
                updateEmptyState(if (adapter != null) adapter!!.getItemCount() else 0)
            }
        )
        lViewModel.scheduleList.observe(
            viewLifecycleOwner, Observer { list: List<ScheduleData>? ->
                if (adapter != null && list != null) {
                    adapter!!.setItems(list)
                    updateEmptyState(adapter!!.getItemCount())
                }
            }
        )
        lViewModel.selectedPosition.observe(
            viewLifecycleOwner, Observer { position: Int? ->
                // The row of a deleted schedule is removed.
                if (position != null && adapter != null && adapter!!.getItemCount() > position) {
                    adapter!!.removeItem(position)
                    updateEmptyState(adapter!!.getItemCount())
                }
            }
        )
        lViewModel.updatedItem.observe(
            viewLifecycleOwner, Observer { updatedItem: ScheduleData? ->
                if (selectedPosition == null) {
                    adapter!!.addItem(updatedItem)
                    updateEmptyState(adapter!!.getItemCount())
                } else {
                    adapter!!.updateItem(selectedPosition!!, updatedItem)
                }
            }
        )
        lViewModel.errorCode.observe(
            viewLifecycleOwner,
            LiveDataObserver(this, lViewModel)
        )

        if (!lOrgId.isNullOrEmpty() && !lDeviceId.isNullOrEmpty()) {
            // The orgId set here is what the view model's repository calls and the delete action
            // send.
            lViewModel.orgId = lOrgId
            lViewModel.timeSeparator = timeSeparator
            if (!lOrgId.isNullOrEmpty()) {
                lViewModel.viewModelScope.launch(lViewModel.ioDispatcher) {
                    try {
                        // Success fills the list, DefinedError posts its own code, Error posts -1,
                        // and any exception also posts -1.
                        val response = ApiHelper.safeApiCall {
                            lViewModel.repository.getSchedules(lViewModel.orgId, lDeviceId)
                        }
                        if (response is RoehlResponse.Success) {
                            // Each item's start and end are converted with timeSeparator into
                            // startGMT and endGMT; ScheduleViewModel.convertTimes turns these back
                            // into start and end before an update is sent.
                            val result = (response as RoehlResponse.Success<List<ScheduleData>>).value
                            // Server (UTC) times are shown in the device zone.
                            result.forEach { item ->
                                item.startGMT = lViewModel.dateHelper.getTimeByTimeZone(item.start, timeSeparator)
                                item.endGMT = lViewModel.dateHelper.getTimeByTimeZone(item.end, timeSeparator)
                            }
                            lViewModel.scheduleList.postValue(result)
                        } else if (response is RoehlResponse.DefinedError) {
                            lViewModel.errorCode.postValue((response as RoehlResponse.DefinedError).code)
                        } else if (response is RoehlResponse.Error) {
                            lViewModel.errorCode.postValue(-1)
                        }
                    } catch (e: Exception) {
                        lViewModel.errorCode.postValue(-1)
                    }
                }.invokeOnCompletion {
                    // isLoading is cleared however the coroutine ends, including by cancellation.
                    lViewModel.isLoading.postValue(
                        false
                    )
                }
            }
            return
        }
    }
}
