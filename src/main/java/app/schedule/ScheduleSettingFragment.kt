/*
 * Shows a bottom sheet that edits one device's on/off schedule or builds a schedule for a batch of
 * devices, and reports the outcome through ScheduleListener. onViewCreated reads the device,
 * organisation, batch device list and any existing schedule from the arguments, wires the views,
 * seeds the view model's title (on time) and subtitle (off time), and observes its results.
 * buildScheduleData turns the switches, day checkboxes and chosen mode back into a ScheduleData,
 * and save sends it to update or add. The binding exists only between onCreateView and
 * onDestroyView, so every use of it is null-safe.
 */
package app.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.support.DateUtils
import app.automation.ui.CheckChangeListener
import account.LiveDataObserver
import base.BaseBottomSheet
import dialog.SimpleDialog
import listener.RepeatCheckedListener
import life.roehl.home.R
import life.roehl.home.databinding.FragmentScheduleSettingBinding
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.m001.M001UserMode
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.device.scheduler.Weekday
import life.roehl.home.api.data.error.BatchErrorV2
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleSettingFragment: BaseBottomSheet() {

    companion object {
        /**
         * Passed to showProgressDialog each time isLoading turns true.
         */
        const val INITIAL_STATE = 0
    }

    val viewModel: ScheduleViewModel by viewModel()
    @JvmField var listener: ScheduleListener? = null
    @JvmField var binding: FragmentScheduleSettingBinding? = null
    /**
     * The schedule being edited, read from "schedule_data"; while it is null, save adds a new
     * entry instead of updating.
     */
    private var schedule: ScheduleData? = null
    /**
     * Starts as AUTO; setMode keeps it and the selected state of the three mode groups in step.
     */
    private var mode = M001UserMode.AUTO
    /**
     * Kept so showMessageDialog can skip opening a second dialog while one is showing.
     */
    private var dialog: SimpleDialog? = null
    private var deviceId: String? = null

    /**
     * Builds a new ScheduleData from the form; id and enable come from the edited schedule, and
     * enable is true for a new one. The on time goes to startGMT and the off time to endGMT.
     */
    fun buildScheduleData(): ScheduleData {
        val id = schedule?.id
        val enable = schedule?.enable ?: true
        val title = viewModel.title.value
        // The off time is sent only when the off switch is on and the text is non-empty; otherwise
        // endGMT is null.
        val subtitle = if (binding?.switchOff?.isChecked() == true) {
            viewModel.subtitle.value?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        // Days are added Sunday first in week order, so checking Fri and Mon gives [MON, FRI].
        // With repeat on and no day checked the list is empty; with repeat off it is null.
        val repeat = if (binding?.switchRepeat?.isChecked() == true) {
            ArrayList<Weekday>().also { list ->
                if (binding?.checkSun?.isChecked() == true) list.add(Weekday.SUN)
                if (binding?.checkMon?.isChecked() == true) list.add(Weekday.MON)
                if (binding?.checkTue?.isChecked() == true) list.add(Weekday.TUE)
                if (binding?.checkWed?.isChecked() == true) list.add(Weekday.WED)
                if (binding?.checkThu?.isChecked() == true) list.add(Weekday.THU)
                if (binding?.checkFri?.isChecked() == true) list.add(Weekday.FRI)
                if (binding?.checkSat?.isChecked() == true) list.add(Weekday.SAT)
            }
        } else {
            null
        }
        return ScheduleData(
            id = id,
            enable = enable,
            deviceId = deviceId,
            repeat = repeat,
            mode = mode,
            startGMT = title,
            endGMT = subtitle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the inflated view and keeps the binding for later callbacks before returning its
        // root.
        return inflater.inflate(R.layout.fragment_schedule_setting, container, false)
            .let { FragmentScheduleSettingBinding.bind(it) }
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view-bound references so they do not outlive the view.
        dialog = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val deviceId = arguments?.getString("device_id")
        val orgId = arguments?.getString("org_id")
        // A missing extra or one that is not a List gives an empty list; the cast does not check
        // the element type.
        val evteMexDevices = (arguments?.getSerializable("batch_control_devices") as? List<EvteMexDevice>)
            ?: emptyList()

        // Validate required parameters based on mode
        if (evteMexDevices.isEmpty() && (deviceId.isNullOrEmpty() || orgId.isNullOrEmpty())) {
            // Without batch devices both ids are needed, e.g. a device_id with an empty org_id
            // closes the sheet before any view is wired.
            dismiss()
            return
        }

        this.deviceId = deviceId
        schedule = arguments?.getParcelable("schedule_data")

        // Batch mode depends only on the device list being non-empty; it picks the title and shows
        // the batch cancel button.
        val isBatchMode = evteMexDevices.isNotEmpty()

        binding?.let {
            it.textTitle.text = if (isBatchMode) getString(R.string.batch_scheduler_edit_title) else getString(R.string.schedule_editor_title)

            it.imageClose.setOnClickListener {
                dismiss()
            }

            // In batch mode the schedule is added to every device; otherwise save(false).
            it.imageCheck.setOnClickListener(ScheduleClickListener(isBatchMode, this))

            it.btnBatchCancel.visibility = if (isBatchMode) View.VISIBLE else View.GONE

            // Only visible in batch mode: asks, then clears the devices' schedules; the listener
            // hears onDismissed once the server has cleared them (isSaving).
            it.btnBatchCancel.setOnClickListener(ModeClickListener(this, 7))

            it.switchRepeat.setOnCheckedChangeListener(RepeatCheckedListener(it))
            it.switchOff.setOnCheckedChangeListener(CheckChangeListener(it, this))

            // The on and off rows each show or hide their own time panel.
            it.viewOn.setOnClickListener { _ ->
                it.layoutOnTime.root.visibility =
                    if (it.layoutOnTime.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            it.viewOff.setOnClickListener { _ ->
                it.layoutOffTime.root.visibility =
                    if (it.layoutOffTime.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            // A tap on a shown time opens the time picker for it.
            it.layoutOnTime.textTime.setOnClickListener(TimePickerClickListener(this, it, 0))
            it.layoutOffTime.textTime.setOnClickListener(TimePickerClickListener(this, it, 1))

            // Each mode is selectable from its image, its label and its background.
            it.imageAuto.setOnClickListener {
                setMode(M001UserMode.AUTO)
            }

            it.textModeAuto.setOnClickListener {
                setMode(M001UserMode.AUTO)
            }

            it.viewAutoBg.setOnClickListener {
                setMode(M001UserMode.AUTO)
            }

            it.imageSleep.setOnClickListener {
                setMode(M001UserMode.SLEEP)
            }

            it.textModeSleep.setOnClickListener {
                setMode(M001UserMode.SLEEP)
            }

            it.viewSleepBg.setOnClickListener {
                setMode(M001UserMode.SLEEP)
            }

            it.imageStrong.setOnClickListener {
                setMode(M001UserMode.STRONG)
            }

            it.textModeStrong.setOnClickListener {
                setMode(M001UserMode.STRONG)
            }

            it.viewStrongBg.setOnClickListener {
                setMode(M001UserMode.STRONG)
            }

            // A new schedule, or one without a mode, falls back to AUTO inside setMode.
            setMode(schedule?.mode)

            schedule?.apply {
                // A null repeat leaves the switch and checkboxes as inflated; an empty list turns
                // repeat off and hides the day row.
                repeat?.let { weekdays ->
                    it.switchRepeat.isChecked = weekdays.isNotEmpty()
                    it.layoutRepeat.visibility = if (weekdays.isNotEmpty()) View.VISIBLE else View.GONE

                    it.checkSun.isChecked = Weekday.hasSunday(weekdays)
                    it.checkMon.isChecked = Weekday.hasMonday(weekdays)
                    it.checkTue.isChecked = Weekday.hasTuesday(weekdays)
                    it.checkWed.isChecked = Weekday.hasWednesday(weekdays)
                    it.checkThu.isChecked = Weekday.hasThursday(weekdays)
                    it.checkFri.isChecked = Weekday.hasFriday(weekdays)
                    it.checkSat.isChecked = Weekday.hasSaturday(weekdays)
                }
            }
        }

        viewModel.run {
            isLoading.observe(viewLifecycleOwner) { if (it) showProgressDialog(INITIAL_STATE) else dismissProgressDialog() }

            // Errors are handed to LiveDataObserver with this fragment and the view model.
            errorCode.observe(viewLifecycleOwner, LiveDataObserver(this@ScheduleSettingFragment, this))

            // Set before observing, so the first observation fills the on-time text; an empty or
            // missing startGMT is replaced by the current time.
            title.value = schedule?.startGMT?.takeIf { it.isNotEmpty() } ?: DateUtils.shared.currentTime()
            title.observe(viewLifecycleOwner) { binding?.layoutOnTime?.textTime?.text = it }

            // May be null, which leaves the off switch as it is.
            subtitle.value = schedule?.endGMT
            subtitle.observe(viewLifecycleOwner) {
                binding?.layoutOffTime?.textTime?.text = it
                // A stored off time turns the off switch on, so saving keeps it.
                if (!it.isNullOrEmpty()) binding?.switchOff?.isChecked = true
            }

            // After an update the listener gets the saved schedule and the sheet closes.
            updatedItem.observe(viewLifecycleOwner) {
                listener?.onSaved(it)
                dismiss()
            }

            // A pending item is a schedule added to the batch devices.
            pendingItem.observe(viewLifecycleOwner) {
                listener?.onSaved(it)
                dismiss()
            }

            // A null error list is reported as an empty one.
            batchErrors.observe(viewLifecycleOwner) { errors ->
                listener?.onErrors(errors ?: emptyList())
            }

            // false only hides the progress dialog; true reports onDismissed and closes the sheet.
            isSaving.observe(viewLifecycleOwner) { isSaving ->
                if (!isSaving) {
                    dismissProgressDialog()
                } else {
                    // The batch devices' schedules were cleared.
                    listener?.onDismissed()
                    dismiss()
                }
            }

            // A null list is reported as empty.
            batchErrorList.observe(viewLifecycleOwner) { batchErrors ->
                listener?.onPartialErrors(batchErrors ?: emptyList())
            }

            // If orgId is empty, treat as batch mode with provided devices
            if (orgId.isNullOrEmpty()) {
                // Without an orgId only the device list is handed over, so save's add branch,
                // which needs orgId, does nothing.
                batchDevices = evteMexDevices
            } else {
                // The time separator is set only together with orgId.
                this.orgId = orgId
                timeSeparator = getString(R.string.time_hh_mm_separator)
            }
        }
    }

    /**
     * Copies forceUpdate into the built data. An existing schedule is updated; otherwise it is
     * added only when the view model has an orgId, so in batch mode with no schedule neither call
     * is made here.
     */
    fun save(forceUpdate: Boolean) {
        buildScheduleData().apply {
            this.forceUpdate = forceUpdate
            if (schedule != null) {
                viewModel.updateSchedule(this)
            } else if (!viewModel.orgId.isNullOrEmpty()) {
                viewModel.addSchedule(this)
            }
        }
    }

    /**
     * Sets the listener before show, so results that come back after showing can reach it.
     */
    fun showWithListener(manager: FragmentManager, tag: String?, listener: ScheduleListener) {
        this.listener = listener
        super.show(manager, tag)
    }

    fun showMessageDialog(title: String?, message: String) {
        // Does nothing once the fragment has no context. While a message is showing, later
        // messages are dropped, so the first one stays.
        context ?: return

        hideKeyboard()

        if (dialog?.isShowing == true) {
            return
        }

        dialog = SimpleDialog(requireContext()).apply {
            showTitle(title)
            findViewById<TextView>(R.id.txt_message).text = message
            setPositiveButton { dismiss() }
            show()
        }
    }

    /**
     * A null mode counts as AUTO; exactly one of the three view groups ends up selected, and
     * nothing changes on screen while the binding is null.
     */
    fun setMode(screeenMode: M001UserMode?) {
        mode = screeenMode ?: M001UserMode.AUTO
        binding?.apply {
            imageAuto.isSelected = mode == M001UserMode.AUTO
            textModeAuto.isSelected = mode == M001UserMode.AUTO
            viewAutoBg.isSelected = mode == M001UserMode.AUTO
            imageSleep.isSelected = mode == M001UserMode.SLEEP
            textModeSleep.isSelected = mode == M001UserMode.SLEEP
            viewSleepBg.isSelected = mode == M001UserMode.SLEEP
            imageStrong.isSelected = mode == M001UserMode.STRONG
            textModeStrong.isSelected = mode == M001UserMode.STRONG
            viewStrongBg.isSelected = mode == M001UserMode.STRONG
        }
    }

    /**
     * onSaved follows a successful update or add; onErrors and onPartialErrors carry the view
     * model's batch error lists; onDismissed follows isSaving turning true.
     */
    interface ScheduleListener {
        fun onSaved(data: ScheduleData)
        fun onPartialErrors(batchErrors: List<BatchErrorV2>)
        fun onErrors(errors: List<BatchErrorV2>)

        fun onDismissed()
    }
}
