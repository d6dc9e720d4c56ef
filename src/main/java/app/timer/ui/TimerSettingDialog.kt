/*
 * Bottom sheet that works in batch mode when a batch_control_devices list is in its arguments, and
 * in single-device mode otherwise. The view sends switch, picker and confirm input to
 * TimerViewModel and observes its LiveData to update the picker, the loading overlay and the
 * listener. Every listener call uses a safe call, so results posted while the listener is null are
 * dropped.
 */
package app.timer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import life.roehl.home.R
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2
import base.BaseBottomSheet
import databinding.FragmentTimerSettingBinding
import app.support.DateUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for setting a timer on one device or on a batch of devices. Results reach the
 * caller only through TimerCallback.
 */
class TimerSettingDialog : BaseBottomSheet() {

    companion object {
        /**
         * Passed as the total to onTimerSet when a batch completes, so a batch result always
         * reports 0.
         */
        const val DEFAULT_STATE = 0

        /** The dialog for one device's timer, starting from its current timer (if any). */
        @JvmStatic
        fun newInstance(orgId: String, deviceId: String, timerData: TimerData?) = TimerSettingDialog().apply {
            // No batch_control_devices key is set here, so a dialog built by newInstance runs in
            // single-device mode.
            arguments = Bundle().apply {
                putString("org_id", orgId)
                putString("device_id", deviceId)
                putParcelable("timer_data", timerData)
            }
        }
    }

    /**
     * Set only after the argument check passes, and stays null when the dialog dismisses early.
     */
    var deviceId: String? = null
    /**
     * Read from resources in onViewCreated and used for every getTime and setTime call on the
     * picker.
     */
    @JvmField var timeSeparator: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the observers reach the
     * views through safe calls.
     */
    var binding: FragmentTimerSettingBinding? = null
    val viewModel: TimerViewModel by viewModel()

    interface TimerCallback {
        fun onTimerSet(data: TimerData?, total: Int)
        fun onTimerCleared()
        fun onDismiss()
        fun onErrors(errors: List<BatchErrorV2>?)
    }

    /**
     * Not stored in the arguments, so a dialog that the FragmentManager recreates has a null
     * listener until one is set again.
     */
    @JvmField var listener: TimerCallback? = null

    /**
     * The listener is assigned before show, so it is in place before onViewCreated registers the
     * observers.
     */
    fun showWithListener(manager: FragmentManager, tag: String?, listener: TimerCallback) {
        this.listener = listener
        super.show(manager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_timer_setting, container, false)
        binding = FragmentTimerSettingBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held after
        // onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val orgId = arguments?.getString("org_id")
        val deviceId = arguments?.getString("device_id")
        val timerData = arguments?.getParcelable<TimerData>("timer_data")
        // A missing key or a value that is not a List gives an empty list, which means
        // single-device mode.
        val devices = (arguments?.getSerializable("batch_control_devices") as? List<*>) ?: emptyList<Any>()
        
        // Example: with no device list and an empty org_id, the dialog dismisses before any
        // listener or observer is set up.
        if (devices.isEmpty() && (deviceId.isNullOrEmpty() || orgId.isNullOrEmpty())) {
            dismiss()
            return
        }
        this.deviceId = deviceId
        timeSeparator = getString(R.string.time_hh_mm_separator)

        val isBatch = devices.isNotEmpty()

        binding?.apply {
            buttonClose.setOnClickListener { dismiss() }
            buttonConfirm.setOnClickListener { viewModel.confirmTimer(isBatch) }
            textTitle.text = if (isBatch) getString(R.string.batch_timer_title) else getString(R.string.timer_title)
            switchOff.visibility = if (isBatch) View.GONE else View.VISIBLE
            textOffLabel.visibility = if (isBatch) View.GONE else View.VISIBLE
            viewOffDivider.visibility = if (isBatch) View.GONE else View.VISIBLE
            textOffBatchLabel.visibility = if (isBatch) View.VISIBLE else View.GONE
            btnBatchCancel.visibility = if (isBatch) View.VISIBLE else View.GONE
            // Set in both modes, although the button is visible only in batch mode.
            btnBatchCancel.setOnClickListener(ClearTimerClickListener(this@TimerSettingDialog, 1))
            switchOff.setOnCheckedChangeListener { _, isChecked ->
                groupAutoOff.visibility = if (isChecked) View.VISIBLE else View.GONE
                // Auto-off switched off means no time: confirming then clears the timer.
                viewModel.setZoneState(if (isChecked) timePickerView.getTime(timeSeparator) else null)
            }
            // Each picker change writes zoneState, and the zoneState observer then sets that time
            // back on the picker.
            timePickerView.setOnTimeChangedListener { _, _, _ -> viewModel.setZoneState(timePickerView.getTime(timeSeparator)) }
            // Tapping the row toggles the switch, which runs the checked-change listener above.
            viewOff.setOnClickListener { switchOff.toggle() }
        }

        // Initialize ViewModel with parameters
        if (this.deviceId.isNullOrEmpty() || orgId.isNullOrEmpty()) {
             // Reached only when an id is missing, which the check above allows only with a
             // non-empty device list.
             viewModel.init(devices = devices)
             viewModel.setZoneState(DateUtils.shared.timeWithSeconds(3600))
        } else {
             // orgId is passed as the date argument and deviceId as the time argument.
             viewModel.init(date = orgId, time = this.deviceId, timeSeparator = timeSeparator)
             // With no current timer this is null, so the zoneState observer starts the switch
             // unchecked.
             viewModel.setZoneState(timerData?.executeAtGMT)
        }

        // Observe ViewModel
        viewModel.zoneState.observe(viewLifecycleOwner) { time ->
            binding?.timePickerView?.setTime(time, timeSeparator)
            // CompoundButton calls its listener only when the checked state changes, so writing
            // the same value back does not loop into setZoneState.
            binding?.switchOff?.isChecked = !time.isNullOrEmpty()
        }

        // Only true shows the overlay; false or null hides it.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            binding?.viewBg?.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }

        // A null result, posted when an update fails, is not forwarded. A set timer closes the
        // dialog and reports the hours left (RemainingHoursCallback).
        viewModel.timerLiveData.observe(viewLifecycleOwner) { data ->
            data?.let { RemainingHoursCallback(this, it).invoke(view) }
        }
        
        // False, which DeleteOffTimeAction posts on failure, is not forwarded, so the listener
        // hears nothing about a failed delete.
        viewModel.saveSuccessState.observe(viewLifecycleOwner) { success ->
             if (success == true) {
                 listener?.onTimerCleared()
             }
        }
        
        viewModel.dismissState.observe(viewLifecycleOwner) { shouldDismiss ->
            if (shouldDismiss == true) {
                listener?.onDismiss()
            }
        }

        // Posted by SetBatchTimerAction; the listener gets an empty TimerData instead of the saved
        // timers.
        viewModel.completedState.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                listener?.onTimerSet(TimerData(null), DEFAULT_STATE)
            }
        }

        // A null or empty list is not forwarded.
        viewModel.batchErrors.observe(viewLifecycleOwner) { errors ->
             if (!errors.isNullOrEmpty()) listener?.onErrors(errors)
        }
    }
}
