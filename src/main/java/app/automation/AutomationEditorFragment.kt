/*
 * Bottom sheet for creating or editing one automation rule: the arguments give an optional
 * Automation, a device id and name, and org lobbies, and the sheet shows the rule's name,
 * conditions, target devices and shutdown time. Conditions live in conditionAdapter and are chosen
 * through AutomationOptionsDialog, whose choice comes back through conditionPickerCallback;
 * devices live in deviceAdapter. The view model is created in onViewCreated, and its LiveData is
 * observed with the view's lifecycle. saveAutomation builds an Automation from the current UI
 * state and hands it to the view model. onDestroyView notifies the listener and clears the rule
 * held by the view model.
 */
package app.automation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

import base.BaseBottomSheet
import app.binding.AutomationEditorBinding
import dialog.SimpleDialog
import app.list.SpacingItemDecoration
import app.support.DateUtils
import androidx.core.widget.doAfterTextChanged
import automation2.AutomationOption
import automation2.AutomationOptionsDialog
import automation2.TextOption
import automation2.TimeOption
import app.automation.ui.AutomationDeviceDialogFragment
import airflow.AirflowSettingFragment
import automation.AutomationViewModel
import automation.getAutomation
import automation.updateAutomation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import life.roehl.home.R
import life.roehl.home.api.data.automation.Automation
import life.roehl.home.api.data.automation.AutomationCondition
import life.roehl.home.api.data.automation.AutomationDevice
import life.roehl.home.api.data.automation.AutomationTrigger
import life.roehl.home.api.data.automation.AutomationType
import life.roehl.home.api.data.automation.ConditionType
import life.roehl.home.api.data.automation.Rules
import life.roehl.home.api.data.automation.ShutDownTime
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.device.m001.M001UserMode

class AutomationEditorFragment : BaseBottomSheet() {

    /**
     * The host receives onClosed from onDestroyView.
     */
    interface AutomationEditorListener {
        fun onClosed()
        fun onSave(automation: Automation)
        fun onDelete()
    }

    /**
     * Assigned in onViewCreated, so any callback that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AutomationViewModel
    /**
     * Nullable, so every UI update goes through ?. and does nothing when there is no view.
     */
    private var binding: AutomationEditorBinding? = null
    /**
     * Kept only as a field, not in the arguments, so showWithListener must set it before the sheet
     * is shown.
     */
    @JvmField var listener: AutomationEditorListener? = null
    /**
     * Filled in onViewCreated from the ORG_DEVICES argument, or empty when that argument is
     * missing or not a List.
     */
    lateinit var orgLobbies: List<Pair<OrgInfo, List<LobbyData>>>

    private val conditionAdapter: ConditionAdapter = ConditionAdapter(object : ConditionAdapter.ConditionActionListener {
        override fun onDeleteCondition(condition: AutomationCondition) {
            with(conditionAdapter) {
                // Conditions are matched by trigger alone, so deleting removes the first condition
                // with the same triggerBy, whatever its other values.
                val index = conditions.indexOfFirst { it.triggerBy == condition.triggerBy }
                if (index != -1) {
                    conditions.removeAt(index)
                    notifyDataSetChanged()
                }
            }
            // Recounting toggles between the empty-state cards and the list, and refreshes the
            // save button.
            updateConditionCount(conditionAdapter.itemCount)
        }

        override fun onEditCondition(condition: AutomationCondition) {
            val context = context ?: return
            // The condition's current message is passed as the selected option, so the picker
            // opens with the existing choice marked.
            showConditionPicker(condition, condition.getMessage(context))
        }

        override fun onAddTimeCondition(condition: AutomationCondition) {
            showConditionPicker(condition, null)
        }

        override fun onAddAirQualityCondition(condition: AutomationCondition) {
            showConditionPicker(condition, null)
        }

        // Dropping every condition sets the count to 0, which brings back the three
        // primary-condition cards.
        override fun onAddPrimaryCondition() {
            with(conditionAdapter) {
                conditions.clear()
                notifyDataSetChanged()
            }
            updateConditionCount(0)
        }
    })

    /**
     * The adapter calls selectAirflow for a device's airflow setting and updateShutDownVisibility
     * when device states change.
     */
    @JvmField val deviceAdapter = AutomationDeviceAdapter(
        ::selectAirflow,
        ::updateShutDownVisibility
    )

    /**
     * Null is shown with the same "never" text as NEVER in setShutDownTime.
     */
    @JvmField var shutDownTime: ShutDownTime? = ShutDownTime.NEVER

    private val automationObserver: Observer<Any?> = AutomationObserver(this, 0)

    private val conditionPickerCallback = object : AutomationOptionsDialog.OnOptionSelectedListener {
        // Options other than TextOption and TimeOption, or a detached fragment, end the callback
        // without changing anything.
        override fun onOptionSelected(option: AutomationOption) {
            val condition = context?.let {
                when (option) {
                    is TextOption -> AutomationCondition.createCondition(it, option.title)
                    is TimeOption -> AutomationCondition.createCondition(
                        it, option.title, option.from, option.to
                    )
                    else -> null
                }
            } ?: return

            with(conditionAdapter) {
                // The first condition decides how many conditions may be added
                if (conditions.isEmpty()) {
                    // For example, a first INFRARED condition allows 3 conditions, while a first
                    // AIR_QUALITY or TIME condition allows 2.
                    maxConditions = if (condition.triggerBy == AutomationTrigger.INFRARED) 3 else 2
                }
                val index = conditions.indexOfFirst { it.triggerBy == condition.triggerBy }
                // A trigger already in the list is replaced in place, so picking TIME twice leaves
                // one TIME condition with the newer values.
                if (index == -1) conditions.add(condition) else conditions[index] = condition
                notifyDataSetChanged()
            }
            updateConditionCount(conditionAdapter.itemCount)
        }
    }

    @JvmField val deviceSelectCallback: AutomationDeviceDialogFragment.DevicesListener = object : AutomationDeviceDialogFragment.DevicesListener {

        // Reads viewModel, so the selection must arrive after onViewCreated.
        override fun onDevicesSelected(devices: List<AutomationDevice>) {
            val devs =
                if (viewModel.automation?.rules?.type == AutomationType.DEFAULT_ON)
                    // For a default-on rule, every chosen device is switched on, whatever the
                    // picker returned.
                    devices.map { it.copy(on = true) }
                else devices

            with(deviceAdapter) {
                // The adapter gets its own ArrayList rather than the list passed in.
                this.devices = ArrayList(devs)
                editable = viewModel.automation?.rules?.isDefaultType() != true
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching; the dialog attaches the returned root itself.
        binding = AutomationEditorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onClosed()

        // Both the LiveData value and the plain field are cleared, so the view model no longer
        // holds the rule edited here.
        viewModel.automationData.value = null
        viewModel.automation = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val automation = arguments?.getParcelable<Automation>(AUTOMATION)
        val deviceId = arguments?.getString(DEVICE_ID)
        val deviceName = arguments?.getString(DEVICE_NAME)

        // Only the outer List type is checked at runtime; the element types of the pairs are
        // unchecked.
        orgLobbies =
            arguments?.getSerializable(ORG_DEVICES) as? List<Pair<OrgInfo, List<LobbyData>>>
                ?: emptyList()

        binding?.apply {
            imageClose.setOnClickListener { this@AutomationEditorFragment.dismiss() }
            // A normal save does not force past conflicts; the Continue button in
            // showConflictAlert repeats it with true.
            imageCheck.setOnClickListener { saveAutomation(false) }
            // Clearing the text triggers doAfterTextChanged, which hides the label and disables
            // saving.
            imageCancel.setOnClickListener { editName.setText("") }

            val titleText =
                if (automation != null)
                    getString(R.string.automation_edit_title)
                else getString(R.string.automation_create_action)
            textTitle.text = titleText

            editName.doAfterTextChanged { name ->
                textNameLabel.isVisible = !name.isNullOrEmpty()
                updateSaveEnabled()
            }

            emptyCondition.apply {
                // Each empty-state card opens the picker for a new PRIMARY condition of its
                // trigger, with nothing preselected.
                cardAirQuality.setOnClickListener {
                    showConditionPicker(
                        AutomationCondition(
                            triggerBy = AutomationTrigger.AIR_QUALITY,
                            type = ConditionType.PRIMARY
                        ),
                        null
                    )
                }

                cardInfrared.setOnClickListener {
                    showConditionPicker(
                        AutomationCondition(
                            triggerBy = AutomationTrigger.INFRARED,
                            type = ConditionType.PRIMARY
                        ),
                        null
                    )
                }

                cardTime.setOnClickListener {
                    showConditionPicker(
                        AutomationCondition(
                            triggerBy = AutomationTrigger.TIME,
                            type = ConditionType.PRIMARY
                        ),
                        null
                    )
                }
            }

            recyclerCondition.adapter = conditionAdapter

            // Opens the device picker with the owned devices and the current selection.
            textExecute.setOnClickListener(ActionClickListener(this@AutomationEditorFragment, 5))
            recyclerDevices.apply {
                addItemDecoration(
                    SpacingItemDecoration(
                        2,
                        resources.getDimensionPixelSize(R.dimen.spacing_4dp),
                        false
                    )
                )
                adapter = deviceAdapter
            }

            cardShutdown.setOnClickListener {
                // The dialog opens on the current value, or NEVER when it is null, and its result
                // goes through setShutDownTime so the text and field stay in step.
                ShutDownTimeDialog(requireContext(), shutDownTime ?: ShutDownTime.NEVER) { setShutDownTime(it) }
                    .show()
            }

            textDelete.setOnClickListener {
                // Only an automation that came in the arguments with an id can be deleted;
                // bindAutomation hides this action when the id is empty.
                automation?.id?.let { viewModel.deleteAutomation(it) }
            }
        }

        // The click listeners set above read viewModel only when tapped, so creating it after them
        // is enough.
        viewModel = getViewModel { parametersOf(deviceId) }
        viewModel.apply {
            // All observers use viewLifecycleOwner, so they stop with the view rather than with
            // the fragment.
            isLoading.observe(viewLifecycleOwner, AutomationObserver(this@AutomationEditorFragment, 1))
            automationData.observe(viewLifecycleOwner, automationObserver)
            deleted.observe(viewLifecycleOwner, ResultObserver(this@AutomationEditorFragment, this, 1))
            updated.observe(viewLifecycleOwner, ResultObserver(this@AutomationEditorFragment, this, 0))
            errorCode.observe(viewLifecycleOwner, ResultObserver(this@AutomationEditorFragment, this, 2))

            // Assets are loaded only when the view model has none, so they are not fetched again
            // while it still holds them.
            if (assets.isEmpty()) loadAssets()

            when {
                // A missing automation or one without an id becomes a blank rule; if the view
                // model's deviceId is non-empty, that device is preselected and switched on, and
                // an empty deviceId gives null devices.
                automation == null || automation.id.isNullOrEmpty() ->
                    bindAutomation(
                        Automation(
                            name = "",
                            devices = this.deviceId?.takeIf(String::isNotEmpty)
                                ?.let { listOf(AutomationDevice(it, deviceName, true)) }
                        )
                    )

                else -> viewModelScope.launch(dispatcher) { getAutomation(automation.id!!) }
            }
        }
    }

    fun showWithListener(
        fragmentManager: FragmentManager,
        tag: String?,
        listener: AutomationEditorListener,
    ) {
        // The listener is stored before show so it is present by the time onDestroyView calls
        // onClosed.
        this.listener = listener
        show(fragmentManager, tag)
    }

    /**
     * Continue repeats the save with ignoreDuplicate set to true; Reconfigure only closes the
     * dialog and leaves the editor as it is.
     */
    fun showConflictAlert(@StringRes headLineRes: Int) {
        context ?: return
        SimpleDialog(requireContext()).also { dialog ->
            dialog.showTitle(getString(R.string.automation_conflict_alert_title))
            dialog.findViewById<TextView>(R.id.txt_message).text = getString(headLineRes)
            dialog.setPositiveButton(getString(R.string.label_continue)) {
                saveAutomation(true)
                dialog.dismiss()
            }

            dialog.setNegativeButton(getString(R.string.automation_reconfigure_action)) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    fun updateConditionCount(c: Int) {
        binding?.apply {
            // Zero or fewer shows the empty-state cards; any positive count shows the condition
            // list instead.
            emptyCondition.root.isVisible = c <= 0
            layoutConditions.isVisible = c > 0
            // The count label is hidden for exactly one condition; for example, c = 2 shows the
            // label with "2".
            textCondition.isVisible = c != 1
            textCondition.text = getString(R.string.automation_condition_count_label, c.toString())
        }
        updateSaveEnabled()
    }

    fun updateSaveEnabled() {
        context ?: return
        val hasName =
            binding?.editName?.text?.isNotEmpty() ?: false
        // Saving needs both a non-empty name and at least one condition in the adapter.
        val enable = hasName && conditionAdapter.itemCount > 0
        binding?.imageCheck?.apply {
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (enable) R.color.colorKeppel
                    else R.color.colorKeppelAlpha30
                )
            )
            // The check icon is dimmed and not clickable when saving is not allowed, rather than
            // hidden.
            isClickable = enable
        }
    }

    fun setShutDownTime(time: ShutDownTime?) {
        binding?.textShutdownTime?.text = getString(
            when (time) {
                // NEVER, null and any value not listed all show the "never" text.
                ShutDownTime.HALF_HOUR -> R.string.time_half_an_hour
                ShutDownTime.ONE_HOUR -> R.string.time_1_hour
                ShutDownTime.TWO_HOURS -> R.string.time_2_hour
                ShutDownTime.THREE_HOURS -> R.string.time_3_hour
                else -> R.string.time_never
            }
        )
        // The field is set after the text, so the label and the value stay in step.
        shutDownTime = time
    }

    fun updateShutDownVisibility() {
        // The shutdown card is shown only when at least one device is switched on.
        val execute = deviceAdapter.devices.any { it.on }
        binding?.cardShutdown?.isVisible = execute
        // With no device on, any chosen shutdown time is reset to NEVER; for example, switching
        // the last device off shows "never".
        if (!execute) shutDownTime = ShutDownTime.NEVER
        setShutDownTime(shutDownTime)
    }

    private fun selectAirflow(device: AutomationDevice) {
        // A device without a mode is shown with AUTO; its airflow value is passed on unchanged.
        val mode = device.mode ?: M001UserMode.AUTO
        val airflow = device.airflow
        val dialog = AirflowSettingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("AIRFLOW_MODE", mode)
                putParcelable("AIRFLOW_PROGRESS", airflow)
            }
        }
        // The device being edited is given to AirflowSelectionListener along with this fragment.
        dialog.showDialog(childFragmentManager, dialog.tag.orEmpty(), AirflowSelectionListener(this, device))
    }

    /**
     * Populate UI using [automation] data
     */
    fun bindAutomation(automation: Automation) {
        binding?.apply {
            switchEnable.isChecked = automation.enable
            editName.setText(automation.name)

            // Enable editing only when this is not Default Rule
            editName.isEnabled = true
            textDelete.isVisible = !automation.id.isNullOrEmpty()
            // Called with the incoming count before the adapter list is replaced, so the empty
            // state matches the new rule; the save state is refreshed again at the end.
            updateConditionCount(automation.conditions?.size ?: 0)
            // Copied as is, so a rule without a shutdown value leaves the field null.
            shutDownTime = automation.shutdown

            // Change editor properties when it is default on/off
            if (automation.rules?.isDefaultType() == true &&
                automation.rules?.type != null
            ) {
                val isDefaultOn = automation.rules?.type == AutomationType.DEFAULT_ON
                binding?.apply {
                    editName.setText(
                        if (isDefaultOn) R.string.automation_default_on_name
                        else R.string.automation_default_off_name
                    )
                    editName.apply {
                        isFocusable = false
                        isEnabled = false
                        isCursorVisible = false
                    }
                }
            }

            // When the rule has no device list, the adapter keeps whatever devices it already
            // held.
            automation.devices?.let {
                with(deviceAdapter) {
                    // Disable device selection if the rule is default type
                    editable = automation.rules?.isDefaultType() != true
                    devices = ArrayList(it)
                    notifyDataSetChanged()
                }
            }

            automation.conditions?.let {
                with(conditionAdapter) {
                    // Disable conditions selection if the rule is default type
                    editable = automation.rules?.isDefaultType() != true
                    // Here the limit depends on any condition being INFRARED, not just the first;
                    // for example, [TIME, INFRARED] allows 3.
                    maxConditions = if (it.any { c ->
                            c.triggerBy == AutomationTrigger.INFRARED
                        }) 3 else 2
                    conditions = ArrayList(it)
                    notifyDataSetChanged()
                }
            }

            // Runs after the device list is replaced, so the card and the shutdown value follow
            // the new devices.
            updateShutDownVisibility()
            // Rechecked after the conditions are in the adapter, since the earlier
            // updateConditionCount ran before that.
            updateSaveEnabled()
        }
    }

    fun showConditionPicker(
        condition: AutomationCondition,
        selectedOption: String?,
    ) {
        val context = context ?: return
        // Default-type rules cannot change their conditions, so the picker is not opened for them.
        if (viewModel.automation?.rules?.isDefaultType() == true) return

        val options = condition.getMessages(context).map { option ->
            if (option.second.isEmpty())
                TimeOption(
                    option.first,
                    condition.startGMT ?: DateUtils.shared.currentTime(),
                    when (condition.type) {
                        ConditionType.SECONDARY -> condition.endGMT ?: DateUtils.shared.currentTime()
                        else -> null
                    }
                )
            else TextOption(
                option.first,
                option.second
            )
        }

        // TIME and any other trigger not listed get the time-control title and hint.
        val (headline, hint) = when (condition.triggerBy) {
            AutomationTrigger.AIR_QUALITY ->
                getString(R.string.air_quality_title) to
                        if (condition.type == ConditionType.PRIMARY)
                            getString(R.string.air_quality_primary_headline_label)
                        else
                            getString(R.string.air_quality_secondary_headline_label)

            AutomationTrigger.INFRARED ->
                getString(R.string.human_activity_title) to
                        getString(R.string.human_activity_headline_label)

            else ->
                getString(R.string.time_control_title) to
                        if (condition.type == ConditionType.PRIMARY)
                            getString(R.string.time_control_primary_headline_label)
                        else
                            getString(R.string.time_control_secondary_headline_label)
        }

        val dialog = AutomationOptionsDialog().apply {
            arguments = Bundle().apply {
                putString("AUTOMATION_CONDITION_TITLE", headline)
                putString("AUTOMATION_CONDITION_HINT", hint)
                putSerializable("AUTOMATION_CONDITION_OPTIONS", options as Serializable)
                putString("SELECTED", selectedOption)
            }
        }
        // The user's choice returns through conditionPickerCallback, which adds or replaces the
        // condition.
        dialog.showWithListener(childFragmentManager, dialog.tag, conditionPickerCallback)
    }

    /**
     * Saves the automation.
     * @param ignoreDuplicate True to save even when it conflicts with an existing rule
     */
    fun saveAutomation(ignoreDuplicate: Boolean) {
        // The id and rules come from the rule held by the view model; a new rule gets Rules(true,
        // AutomationType.NORMAL).
        binding?.run {
            val rule = Automation(
                id = viewModel.automation?.id,
                name = editName.text.toString(),
                enable = switchEnable.isChecked,
                shutdown = shutDownTime,
                conditions = conditionAdapter.conditions,
                devices = deviceAdapter.devices,
                rules = viewModel.automation?.rules ?: Rules(true, AutomationType.NORMAL),
                deviceCount = deviceAdapter.itemCount,
                forceUpdate = ignoreDuplicate
            )
            // Runs in the view model's scope on its dispatcher, so the request can continue after
            // the sheet closes; the outcome comes back through the updated and errorCode
            // observers.
            viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.updateAutomation(rule) }
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        private const val DEVICE_ID = "device_id"
        private const val DEVICE_NAME = "device_name"
        const val AUTOMATION = "AUTOMATION"
        const val ORG_DEVICES = "org_devices"

        /**
         * Creates a new instance of [AutomationEditorFragment].
         * To edit an existing Automation provide an instance of [Automation]
         */
        fun newInstance(
            deviceId: String? = null,
            automation: Automation? = null,
            orgDevices: List<Pair<OrgInfo, List<LobbyData>>>,
            deviceName: String? = null,
        ) = AutomationEditorFragment().apply {
            arguments = Bundle().apply {
                putString(DEVICE_ID, deviceId)
                putString(DEVICE_NAME, deviceName)
                putParcelable(AUTOMATION, automation)
                // Cast to Serializable to fit the bundle, and read back in onViewCreated with as?.
                putSerializable(ORG_DEVICES, orgDevices as Serializable)
            }
        }
    }
}
