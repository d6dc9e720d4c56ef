package app.timer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import life.roehl.home.R
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.api.data.error.BatchErrorV2
import app.binding.SettingsRowBinding
import app.support.DateUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for setting a timer on one device or on a batch of devices. Results reach the
 * caller only through TimerSettingListener.
 */
class TimerSettingDialog : BaseBottomSheet() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var deviceId: String? = null
    private var timeSeparator: String? = null
    private var binding: SettingsRowBinding? = null
    val viewModel: TimerViewModel by viewModel()

    interface TimerSettingListener {
        fun onTimerConfirmed(timerData: TimerData, originState: Int)
        fun onTimerCleared()
        fun onClosed()
        fun onBatchFailed(errors: List<BatchErrorV2>)
    }

    private var listener: TimerSettingListener? = null

    /**
     * The listener lives only in a field, not in arguments. A recreated dialog has none, so every
     * callback below is skipped.
     */
    fun showWithListener(manager: FragmentManager, tag: String, listener: TimerSettingListener) {
        this.listener = listener
        super.show(manager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_timer_setting, container, false)
        binding = SettingsRowBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held. The observers reach views through binding?,
        // so late updates do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val orgId = arguments?.getString("org_id")
        val deviceId = arguments?.getString("device_id")
        val timerData = arguments?.getParcelable<TimerData>("timer_data")
        val devices = (arguments?.getSerializable("batch_control_devices") as? List<*>) ?: emptyList<Any>()
        
        // Needs either a non-empty device list or both ids; otherwise the dialog closes without
        // setting anything up.
        if (devices.isEmpty() && (deviceId.isNullOrEmpty() || orgId.isNullOrEmpty())) {
            dismiss()
            return
        }
        this.deviceId = deviceId
        timeSeparator = getString(R.string.time_hh_mm_separator)

        // A non-empty device list selects batch mode even when both ids are also present.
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
            btnBatchCancel.setOnClickListener { viewModel.clearTimer() }
            switchOff.setOnCheckedChangeListener { _, isChecked ->
                groupAutoOff.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            viewOff.setOnClickListener { switchOff.toggle() }
        }

        // Initialize ViewModel with parameters
        if (this.deviceId.isNullOrEmpty() || orgId.isNullOrEmpty()) {
             // Batch mode has no existing timer, so the picker starts from
             // DateUtils.getTimeString(3600).
             viewModel.init(devices = devices)
             viewModel.setZoneState(DateUtils.shared.getTimeString(3600))
        } else {
             viewModel.init(date = orgId, time = this.deviceId, timeSeparator = timeSeparator)
             viewModel.setZoneState(timerData?.executeAtGMT)
        }

        // Observe ViewModel
        viewModel.zoneState.observe(viewLifecycleOwner) { time ->
            binding?.timePickerView?.setTime(time, timeSeparator)
        }

        // A null loading value counts as not loading and hides the overlay.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            binding?.viewBg?.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }

        // A null result, posted when an update fails, is not forwarded.
        viewModel.timerLiveData.observe(viewLifecycleOwner) { data ->
            data?.let { listener?.onTimerConfirmed(it, 0) }
        }
        
        // Only true reports a clear; false from a failed delete is ignored.
        viewModel.saveSuccessState.observe(viewLifecycleOwner) { success ->
             if (success == true) {
                 listener?.onTimerCleared()
             }
        }
        
        viewModel.dismissState.observe(viewLifecycleOwner) { shouldDismiss ->
            if (shouldDismiss == true) {
                // The dialog does not dismiss itself here; it only tells the listener.
                listener?.onClosed()
            }
        }

        viewModel.completedState.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Batch completion has no single timer to report, so it sends an empty TimerData
                // with DEFAULT_STATE.
                listener?.onTimerConfirmed(TimerData(), DEFAULT_STATE)
            }
        }

        // A null or empty error list is not reported as a failure.
        viewModel.batchErrors.observe(viewLifecycleOwner) { errors ->
             if (!errors.isNullOrEmpty()) listener?.onBatchFailed(errors)
        }
    }
}
