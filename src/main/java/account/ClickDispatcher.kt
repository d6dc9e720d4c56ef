/*
 * One View.OnClickListener class stands in for many click handlers across the app. Each public
 * constructor fixes an integer kind and stores two references. onClick switches on that kind,
 * casts target and argument back to the types that constructor accepted, and runs that screen's
 * action. The constructor-to-kind pairing is the only link between what was stored and how it is
 * cast, so a new constructor needs an unused kind and a matching branch. Kinds 0 to 28 have their
 * own branches, and kind 29, made only by the BindDeviceFragment-and-list constructor, falls to
 * else. Row positions are read at click time, not when the listener is built.
 */
package account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.rename.OrgListAdapter
import pairing.OrgSelectAdapter
import automation2.OptionsAdapter
import automation2.TextOption
import app.automation.ui.AutomationAdapter
import app.automation.ui.AutomationDeviceDialogFragment
import app.automation.ui.OrgRow
import bluetooth.pair.DeviceAdapter
import app.automation.AutomationDeviceAdapter
import app.automation.AutomationEditorFragment
import app.automation.DeviceSelectHandler
import app.automation.ShutDownTimeDialog
import ii.ValueSelectedHandler
import app.list.BaseViewHolder
import kotlinx.coroutines.launch
import app.evtemex.EvteMexAdapter
import life.roehl.home.R
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import life.roehl.home.api.data.automation.Automation
import life.roehl.home.api.data.automation.AutomationDevice
import life.roehl.home.api.data.automation.ShutDownTime
import life.roehl.home.api.data.device.EvteMexOrg
import life.roehl.home.api.data.device.DevicePolicy
import life.roehl.home.api.data.device.m001.M001UserMode
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.automation.list.AutomationListActivity
import life.roehl.home.evteMex.EvteMexFragment
import life.roehl.home.lobby.LobbyActionActivity
import life.roehl.home.m001.M001Activity
import life.roehl.home.m001.setting.M001SettingActivity
import life.roehl.home.organization.OrgItem
import life.roehl.home.organization.RenameDeviceActivity
import life.roehl.home.organization.config.LanriNexActivity
import life.roehl.home.organization.config.OrgDefaultBgActivity
import life.roehl.home.pair.PairStatus
import life.roehl.home.pair.SetupDeviceActivity
import life.roehl.home.pair.wifi.BindDeviceFragment
import life.roehl.home.util.AppUtils
import app.asset.detail.AssetDeviceAdapter
import contracts.ContractAdapter
import dialog.AutoDismissDialog
import dialog.SimpleDialog
import dialog.SinglePickerDialog
import life.roehl.home.databinding.FragmentAutomationDeviceBinding
import app.binding.ActivityAssetDeviceDetailBinding
import app.binding.BaseFunctionPanelBinding
import app.binding.BindDeviceBinding
import app.binding.ListPanelBinding
import app.lobby.tasks.LobbyActionCallback
import databinding.FragmentReplaceFilterBinding
import address.picker.AddressPickerDialog
import order.list.OrderListAdapter
import app.filter.AddressCallback
import app.filter.ReplaceFilterDialogFragment
import app.lobby.org.DeviceListAdapter
import life.roehl.home.lobby.LobbyDeviceCard
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import app.support.ViewUtils
import app.telrotor.TelroTorAdapter
import java.io.Serializable

/**
 * Shared click listener; [kind] selects which action runs with [target] and [argument].
 */
class ClickDispatcher : View.OnClickListener {
    /**
     * Fixed at construction to a value from 0 to 29; it is the only thing onClick uses to decide
     * how target and argument are cast.
     */
    @JvmField
    val kind: Int
    /**
     * Held as Any? so one class can carry every pairing. A branch that casts to a type the
     * constructor did not supply throws ClassCastException on click.
     */
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    private constructor(kind: Int, target: Any?, argument: Any?) {
        // Reachable only through the typed constructors below, which keeps each kind paired with
        // the argument types its branch expects.
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Kind 0 keeps the text view only for its context; the url string is parsed when the view is
     * clicked, not here.
     */
    constructor(textView: TextView, url: String) : this(0, textView, url)

    /**
     * Argument order differs between kinds: here the activity comes first, while kinds 27 and 29
     * put the fragment first.
     */
    constructor(activity: FragmentActivity, fragment: BindDeviceFragment) : this(28, activity, fragment)

    constructor(holder: OrgListAdapter.OrgViewHolder, adapter: OrgListAdapter) : this(21, holder, adapter)

    constructor(adapter: OrgSelectAdapter, holder: OrgSelectAdapter.OrgSelectViewHolder) : this(24, adapter, holder)

    /**
     * The star-projected callback is cast to (TextOption) -> Unit in kind 5. Generics are erased,
     * so a callback of another parameter type fails only when it is invoked.
     */
    constructor(holder: OptionsAdapter.TextOptionViewHolder, callback: Function1<*, *>) : this(5, holder, callback)

    constructor(holder: AutomationAdapter.OrgViewHolder, adapter: AutomationAdapter) : this(6, holder, adapter)

    constructor(adapter: DeviceAdapter, holder: DeviceAdapter.DeviceViewHolder) : this(26, adapter, holder)

    constructor(adapter: AutomationDeviceAdapter, holder: AutomationDeviceAdapter.DeviceViewHolder) : this(8, adapter, holder)

    constructor(dialog: ShutDownTimeDialog, entry: Map.Entry<*, *>) : this(10, dialog, entry)

    constructor(holder: EvteMexAdapter.OrgViewHolder, adapter: EvteMexAdapter) : this(13, holder, adapter)

    constructor(activity: AssetDeviceDetailActivity, binding: ActivityAssetDeviceDetailBinding) : this(1, activity, binding)

    /**
     * The automation may be null; kind 9 then shows nothing.
     */
    constructor(automation: Automation?, fragment: AutomationEditorFragment) : this(9, automation, fragment)

    constructor(activity: AutomationListActivity, deviceId: String?) : this(11, activity, deviceId)

    constructor(activity: LobbyActionActivity, devices: List<*>) : this(14, activity, devices)

    constructor(activity: M001Activity, devices: List<*>) : this(15, activity, devices)

    constructor(activity: M001SettingActivity, devicePolicy: DevicePolicy) : this(20, activity, devicePolicy)

    constructor(activity: LanriNexActivity, orgId: String?) : this(22, activity, orgId)

    constructor(
        holder: OrgDefaultBgActivity.BgAdapter.BgViewHolder,
        adapter: OrgDefaultBgActivity.BgAdapter
    ) : this(23, holder, adapter)

    constructor(activity: SetupDeviceActivity, dialog: Dialog) : this(25, activity, dialog)

    /**
     * Shares its first parameter type with the kind 27 constructor, and Kotlin tells the two apart
     * by the second parameter: a list here, a binding there.
     */
    constructor(fragment: BindDeviceFragment, ssidList: List<*>?) : this(29, fragment, ssidList)

    constructor(fragment: BindDeviceFragment, binding: BindDeviceBinding) : this(27, fragment, binding)

    constructor(holder: AssetDeviceAdapter.AssetDeviceViewHolder, adapter: AssetDeviceAdapter) : this(2, holder, adapter)

    constructor(holder: ContractAdapter.ContractViewHolder, adapter: ContractAdapter) : this(3, holder, adapter)

    constructor(binding: FragmentAutomationDeviceBinding, dialog: AutomationDeviceDialogFragment) : this(7, binding, dialog)

    constructor(binding: ListPanelBinding, fragment: EvteMexFragment) : this(12, binding, fragment)

    constructor(binding: BaseFunctionPanelBinding, activity: M001Activity) : this(16, binding, activity)

    constructor(adapter: OrderListAdapter, holder: BaseViewHolder<*>) : this(4, adapter, holder)

    constructor(fragment: ReplaceFilterDialogFragment, binding: FragmentReplaceFilterBinding) : this(17, fragment, binding)

    constructor(adapter: DeviceListAdapter, holder: DeviceListAdapter.DeviceViewHolder) : this(18, adapter, holder)

    constructor(adapter: TelroTorAdapter, holder: TelroTorAdapter.TelroTorViewHolder) : this(19, adapter, holder)

    /**
     * The clicked view is used only for its context, in kinds 9, 15 and 17; every other branch
     * works from the stored pair.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Builds an ACTION_VIEW intent from the stored string and hands it to
            // AppUtils.startChooser with the text view's context.
            0 -> AppUtils.startChooser(
                (target as TextView).context,
                Intent(Intent.ACTION_VIEW, Uri.parse(argument as String))
            )
            1 -> {
                val activity = target as AssetDeviceDetailActivity
                val binding = argument as ActivityAssetDeviceDetailBinding
                // Copies whatever textToCopy shows at the moment of the click, not the text it had
                // when the listener was attached.
                AppUtils.copyToClipboard(activity, binding.textToCopy.text)
            }
            2 -> {
                val holder = target as AssetDeviceAdapter.AssetDeviceViewHolder
                val adapter = argument as AssetDeviceAdapter
                // A holder with no device ignores the click; otherwise the adapter gets the device
                // and the holder's nickname.
                holder.device?.let { adapter.onItemClick(it, holder.nickname) }
            }
            3 -> {
                val holder = target as ContractAdapter.ContractViewHolder
                val adapter = argument as ContractAdapter
                // Nothing happens when the holder has no contract or the contract has no id.
                holder.contract?.id?.let { adapter.onContractClick(it) }
            }
            4 -> {
                val adapter = target as OrderListAdapter
                val holder = argument as BaseViewHolder<*>
                // The position is read at click time, so the order name comes from whatever item
                // sits at that index in adapter.items now.
                adapter.onOrderClick(adapter.items[holder.bindingAdapterPosition].name)
            }
            5 -> {
                val holder = target as OptionsAdapter.TextOptionViewHolder
                val cb = argument as ((TextOption) -> Unit)
                // A holder with no bound option ignores the click.
                holder.boundOption?.let { cb(it) }
            }
            6 -> {
                val holder = target as AutomationAdapter.OrgViewHolder
                val adapter = argument as AutomationAdapter
                holder.org?.let { org ->
                    // Expand when the org is the last row or is followed by another org row; otherwise collapse.
                    if (holder.bindingAdapterPosition == adapter.rows.lastIndex
                        || adapter.rows[holder.bindingAdapterPosition + 1] is OrgRow) {
                        // The insert count for the notification comes from holder.deviceCount,
                        // which must equal org.devices.size for the list and the RecyclerView to
                        // stay in step. Example: an org at row 3 with 2 devices, followed by an
                        // org row, gets its devices at rows 4 and 5, then
                        // notifyItemRangeInserted(4, 2), and its arrow turns to 90 degrees.
                        adapter.rows.addAll(holder.bindingAdapterPosition + 1, org.devices)
                        adapter.notifyItemRangeInserted(holder.bindingAdapterPosition + 1, holder.deviceCount)
                        holder.arrowView.animate().rotation(90F).start()
                    } else {
                        // subList is a view of rows, so clearing it removes the device rows from
                        // the backing list. Continuing the example, subList(4, 6) removes rows 4
                        // and 5.
                        adapter.rows.subList(holder.bindingAdapterPosition + 1, holder.bindingAdapterPosition + 1 + holder.deviceCount).clear()
                        adapter.notifyItemRangeRemoved(holder.bindingAdapterPosition + 1, holder.deviceCount)
                        holder.arrowView.animate().rotation(0F).start()
                    }
                }
            }
            7 -> {
                val binding = target as FragmentAutomationDeviceBinding
                val dialog = argument as AutomationDeviceDialogFragment
                val checked = (binding.checkOrgAll as CheckBox).isChecked
                // The branches act on the checkbox state from before this click, and the box is
                // flipped only afterwards. Checked means all orgs were selected, so the selection
                // is cleared; unchecked selects every org.
                if (checked) {
                    dialog.viewModel.devicesByOrg.clear()
                    dialog.adapter.notifyDataSetChanged()
                } else {
                    for (org in dialog.viewModel.orgs) {
                        // Selection goes through the adapter's listener one org at a time rather
                        // than filling devicesByOrg directly, and the list is redrawn once after
                        // the loop.
                        dialog.adapter.listener.selectOrg(org.orgId)
                    }
                    dialog.adapter.notifyDataSetChanged()
                }
                (binding.checkOrgAll as CheckBox).isChecked = !checked
            }
            8 -> {
                val adapter = target as AutomationDeviceAdapter
                val holder = argument as AutomationDeviceAdapter.DeviceViewHolder
                // When the adapter is not editable, taps leave every device unchanged.
                if (adapter.editable) {
                    val device = holder.device
                    if (device != null) {
                        if (device.on) {
                            // Turning a device off keeps its mode. Turning it on keeps an existing
                            // mode, and fills in M001UserMode.AUTO only when the mode is null.
                            // Either way a modified copy is passed to addOrUpdateDevice, and the
                            // holder's object is not changed.
                            adapter.addOrUpdateDevice(device.copy(on = false))
                        } else {
                            adapter.addOrUpdateDevice(
                                device.copy(
                                    on = true,
                                    mode = if (device.mode == null) M001UserMode.AUTO else device.mode
                                )
                            )
                        }
                    }
                }
            }
            9 -> {
                val automation = target as Automation?
                val fragment = argument as AutomationEditorFragment
                // A null automation and an automation without an id lead to the same outcome: no
                // prompt is shown.
                val automationId = if (automation == null) null else automation.id
                if (automationId != null) {
                    val alertDialog = SimpleDialog(v.context)
                    alertDialog.showTitle(fragment.getString(R.string.automation_delete_alert_title))
                    val message = fragment.getString(R.string.automation_delete_alert_message)
                    (alertDialog.findViewById<View>(R.id.txt_message) as TextView).text = message
                    // The confirm action is a DeviceSelectHandler built from this dialog, the
                    // fragment and the automation id.
                    alertDialog.setPositiveButton(
                        fragment.getString(R.string.label_delete_confirm),
                        DeviceSelectHandler(alertDialog, fragment, automationId)
                    )
                    // The cancel button gets only a label and no handler.
                    alertDialog.setNegativeButton(fragment.getString(R.string.label_cancel))
                    alertDialog.show()
                }
            }
            10 -> {
                val dialog = target as ShutDownTimeDialog
                val entry = argument as Map.Entry<*, *>
                // Only the entry's value is used, as the ShutDownTime; the key is ignored. The
                // selection callback runs before the dialog is dismissed.
                dialog.onTimeSelected(entry.value as ShutDownTime)
                dialog.dismiss()
            }
            11 -> {
                val activity = target as AutomationListActivity
                val deviceId = argument as String?
                val fragment = AutomationEditorFragment.newInstance(
                    orgDevices = activity.orgDevices, deviceId = deviceId
                )
                // The editor receives the activity's orgDevices and a deviceId that may be null.
                // Results go to activity.editListener.
                fragment.showWithListener(
                    activity.supportFragmentManager, fragment.tag, activity.editListener
                )
            }
            12 -> {
                val binding = target as ListPanelBinding
                val fragment = argument as EvteMexFragment
                // Same select-all toggle as kind 7. This one also refreshes the view model's
                // selection and the selection views after changing devicesByOrg.
                val checked = (binding.thirdControl as CheckBox).isChecked
                // This branch follows the same old-state rule as kind 7: checked clears the
                // selection, unchecked selects every org, and the box is flipped at the end.
                if (checked) {
                    val viewModel = fragment.viewModel
                    viewModel.devicesByOrg.clear()
                    // The ready state is recomputed here only after clearing. The select-all path
                    // leaves that to fragment.selectionListener.
                    viewModel.updateReadyState()
                    fragment.updateSelectionState()
                    fragment.adapter.notifyDataSetChanged()
                } else {
                    val orgs = fragment.viewModel.orgs
                    for (org in orgs) {
                        // Each org is selected through the fragment's selection listener; the
                        // selection views and the list are refreshed once after the loop.
                        fragment.selectionListener.onOrgSelected(org.orgId)
                    }
                    fragment.updateSelectionState()
                    fragment.adapter.notifyDataSetChanged()
                }
                (binding.thirdControl as CheckBox).isChecked = !checked
            }
            13 -> {
                val holder = target as EvteMexAdapter.OrgViewHolder
                val adapter = argument as EvteMexAdapter
                holder.org?.let { org ->
                    // Expand when the org is the last row or is followed by another org row; otherwise collapse.
                    if (holder.bindingAdapterPosition == adapter.devices.lastIndex
                        || adapter.devices[holder.bindingAdapterPosition + 1] is EvteMexOrg) {
                        // A null deviceList inserts nothing, but the notification count still
                        // comes from holder.deviceCount. Collapse removes deviceCount rows
                        // directly after the org.
                        adapter.devices.addAll(holder.bindingAdapterPosition + 1, org.deviceList.orEmpty())
                        adapter.notifyItemRangeInserted(holder.bindingAdapterPosition + 1, holder.deviceCount)
                        holder.arrowView.animate().rotation(90F).start()
                    } else {
                        adapter.devices.subList(holder.bindingAdapterPosition + 1, holder.bindingAdapterPosition + 1 + holder.deviceCount).clear()
                        adapter.notifyItemRangeRemoved(holder.bindingAdapterPosition + 1, holder.deviceCount)
                        holder.arrowView.animate().rotation(0F).start()
                    }
                }
            }
            14 -> {
                val activity = target as LobbyActionActivity
                // This is an unchecked cast: the elements are not checked until the editor reads
                // them.
                val devices = argument as List<Pair<OrgInfo, List<LobbyData>>>
                val fragment = AutomationEditorFragment.newInstance(orgDevices = devices)
                // Results from the editor go to a LobbyActionCallback that holds this activity.
                fragment.showWithListener(
                    activity.supportFragmentManager,
                    fragment.tag,
                    LobbyActionCallback(activity)
                )
            }
            15 -> {
                val activity = target as M001Activity
                val deviceList = argument as List<AutomationDevice?>
                // True only when the contract's ownerId equals the session's user id. This flag is
                // passed to the list screen as is_device_owner.
                val deviceOwner =
                    activity.viewModel.contract?.ownerId == activity.sessionManager.getUserId()
                val deviceId = activity.devicePolicy.deviceUuid
                // The device name comes from the title text currently shown, not from the device
                // policy.
                val deviceName = (activity.binding.textTitle as TextView).text.toString()
                val intent = Intent(v.context, AutomationListActivity::class.java)
                intent.putExtra("is_device_owner", deviceOwner)
                intent.putExtra("device_id", deviceId)
                intent.putExtra("device_name", deviceName)
                // The cast picks the Serializable overload of putExtra. At run time the list must
                // implement Serializable, or the cast throws.
                intent.putExtra("org_devices", deviceList as Serializable?)
                activity.startActivity(intent)
            }
            16 -> {
                val binding = target as BaseFunctionPanelBinding
                val activity = argument as M001Activity
                // A null selected state counts as false. The new lock value is the inverse: a
                // selected button yields safetyLock false.
                var setting: Boolean = binding.safetyLockButton.selected ?: false
                val viewModel = activity.viewModel
                val safetyLock = !setting
                val config: M001V2ConfigSetting? = viewModel.configSetting.value
                // The config held by the LiveData is changed in place, then that same value is
                // passed to updateConfig, even when it is null.
                if (config != null) config.safetyLock = safetyLock
                viewModel.updateConfig(viewModel.configSetting.value)
                // The button shows the computed value directly rather than waiting for the config
                // to come back.
                binding.safetyLockButton.setSelected(safetyLock)
            }
            17 -> {
                val fragment = target as ReplaceFilterDialogFragment
                val binding = argument as FragmentReplaceFilterBinding
                // The keyboard is hidden before the address picker is shown.
                fragment.hideKeyboard()
                // The picker is built once and cached in contentView. Province, city, district and
                // adCode are read only on the first click; later clicks reuse that instance.
                if (fragment.contentView == null) {
                    val addressPickerDialog = AddressPickerDialog(
                        v.context,
                        fragment.viewModel.store,
                        fragment.province,
                        fragment.city,
                        fragment.district,
                        fragment.adCode
                    )
                    fragment.contentView = addressPickerDialog
                }
                // A new AddressCallback holding the fragment and binding is made on each click,
                // including when the cached picker is reused.
                fragment.contentView?.showAndScroll(
                    AddressCallback(
                        fragment,
                        binding
                    )
                )
            }
            18 -> {
                val adapter = target as DeviceListAdapter
                val holder = argument as DeviceListAdapter.DeviceViewHolder
                // Opens the device, as a tap on its lobby card does.
                val card = holder.itemView as LobbyDeviceCard
                // The policy comes from adapter.devicePolicies at the holder's current position.
                // When the card has no listener, the tap does nothing.
                card.listener?.onDetailClick(adapter.devicePolicies[holder.bindingAdapterPosition], card.displayName)
            }
            19 -> {
                val adapter = target as TelroTorAdapter
                val holder = argument as TelroTorAdapter.TelroTorViewHolder
                // The selection index is stored before the callback runs. The full refresh that
                // follows redraws both the previously selected row and the newly selected one.
                adapter.selectedPosition = holder.bindingAdapterPosition
                adapter.onPosterSelected.invoke(holder.poster)
                adapter.notifyDataSetChanged()
            }
            20 -> {
                val activity = target as M001SettingActivity
                val devicePolicy = argument as DevicePolicy
                // Only when the contract owner is the session user does the rename screen open;
                // other users' taps do nothing.
                val owner = activity.viewModel?.contractState?.value
                if (owner?.ownerId == activity.sessionManager.getUserId()) {
                    val product = devicePolicy.productId
                    val deviceName = devicePolicy.deviceName
                    val deviceNickName = activity.deviceNickname
                    val intent = Intent(activity, RenameDeviceActivity::class.java)
                    intent.putExtra("product_id", product)
                    intent.putExtra("device_name", deviceName)
                    intent.putExtra("device_nickname", deviceNickName)
                    // The rename screen is opened with request code 2, carrying the product id,
                    // device name and current nickname.
                    activity.startActivityForResult(intent, 2)
                }
            }
            21 -> {
                val holder = target as OrgListAdapter.OrgViewHolder
                val adapter = argument as OrgListAdapter
                // While eventData holds true, clicks on org rows are ignored.
                if (holder.viewModel.eventData.value == true) {
                    return
                }
                var selectedOrg: OrgItem? = null
                // Finds the adapter's own OrgItem by id, taking the first match. The comparison
                // uses ==, so a holder with no org matches only an item whose orgId is null.
                for (org in adapter.orgs) {
                    if (org.orgId == holder.org?.orgId) {
                        selectedOrg = org
                        break
                    }
                }

                if (selectedOrg == null) {
                    return
                }

                // Clicks are passed on only when a matching item was found.
                holder.listener.onItemClick(selectedOrg)
            }
            22 -> {
                val activity = target as LanriNexActivity
                val orgId = argument as String?
                val orgInfo = activity.orgInfo
                val intent = Intent(activity, OrgDefaultBgActivity::class.java)
                intent.putExtra("org_id", orgId)
                // org_info is added only when the activity has org info; the cast selects the
                // Parcelable overload of putExtra. The screen is opened with request code 0.
                if (orgInfo != null) {
                    intent.putExtra("org_info", orgInfo as android.os.Parcelable)
                }
                activity.startActivityForResult(intent, 0)
            }
            23 -> {
                val holder = target as OrgDefaultBgActivity.BgAdapter.BgViewHolder
                val adapter = argument as OrgDefaultBgActivity.BgAdapter
                // Tapping the background that is already in use does nothing. When the adapter has
                // no orgInfo, the url is compared with null instead.
                if (holder.background.url != adapter.orgInfo?.backgroundUrl) {
                    adapter.onSelect.invoke(holder.background)
                }
            }
            24 -> {
                val adapter = target as OrgSelectAdapter
                val holder = argument as OrgSelectAdapter.OrgSelectViewHolder
                var selectedOrg: OrgItem? = null
                for (org in adapter.orgs) {
                    if (org.orgId == holder.org?.orgId) {
                        selectedOrg = org
                        break
                    }
                }

                // Like kind 21, this uses the adapter's copy of the org, but with no busy check;
                // with no match the tap is ignored.
                if (selectedOrg != null) {
                    holder.listener.onOrgSelected(selectedOrg)
                }
            }
            25 -> {
                val activity = target as SetupDeviceActivity
                val dialog = argument as Dialog
                // Back navigation runs first, then the dialog is closed.
                activity.onBackPressed()
                dialog.dismiss()
            }
            26 -> {
                val adapter = target as DeviceAdapter
                val holder = argument as DeviceAdapter.DeviceViewHolder
                // The device is looked up by the holder's position at click time. Any exception
                // from the lookup or from the callback is caught, and the click ends with no other
                // effect.
                try {
                    adapter.onDeviceClick.invoke(adapter.devices[holder.bindingAdapterPosition])
                } catch (e: Exception) {
                    "selected device failed $e"
                }
            }
            27 -> {
                val fragment = target as BindDeviceFragment
                val binding = argument as BindDeviceBinding
                // Nothing happens unless updateConfirmButton reports true for the current
                // reset-wifi flag.
                if (fragment.updateConfirmButton(fragment.deviceResetWifi)) {
                    val password =
                        if (binding.pwd.text == null || binding.pwd.text!!.isEmpty()) "" else binding.pwd.text.toString()
                    val setupDeviceViewModel = fragment.wifiModel
                    val resetWifi = fragment.deviceResetWifi
                    val ssid = binding.editSsid.text.toString()
                    // When no device is known, the pair state becomes DEVICE_NOT_FOUND and no bind
                    // is started. Otherwise the bind runs on the view model's ioDispatcher inside
                    // viewModelScope, so it is cancelled with the view model.
                    if (setupDeviceViewModel.device == null) {
                        setupDeviceViewModel.pairState.value = PairStatus.DEVICE_NOT_FOUND
                    } else {
                        setupDeviceViewModel.viewModelScope.launch(setupDeviceViewModel.ioDispatcher) {
                            setupDeviceViewModel.bindDevice(resetWifi, ssid, password)
                        }
                    }
                    // The connecting dialog is shown and stored in fragment.dialog in both cases
                    // above, but only while the fragment has a context.
                    val context = fragment.context
                    if (context != null) {
                        val dialog = AutoDismissDialog(context, false, false)
                        fragment.dialog = dialog
                        dialog.showMessage(fragment.getString(R.string.pair_connecting_wifi_alert))
                    }
                }
            }
            28 -> {
                val activity = target as FragmentActivity
                val fragment = argument as BindDeviceFragment
                val intent = Intent()
                // The caller receives RESULT_OK with the wifi model's homeId and the reset-wifi
                // flag before this activity finishes.
                intent.putExtra("org_id", fragment.wifiModel.homeId)
                intent.putExtra("device_reset_wifi", fragment.deviceResetWifi)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                // Only kind 29 reaches this branch: it opens an SSID picker for the bind screen.
                val fragment = target as BindDeviceFragment
                val ssidList = argument as List<String?>?
                val ssid = fragment.binding?.editSsid?.text.toString()
                // With no binding, toString on the null text yields the string "null" as the
                // selected value. With no activity, no picker is shown.
                val manager = fragment.activity?.supportFragmentManager
                if (manager != null) {
                    val label = fragment.getString(R.string.pair_wifi_label_ssid)
                    val picker = SinglePickerDialog()
                    val bundle = Bundle()
                    bundle.putString("title", label)
                    // The safe cast stores null when the list is missing or does not implement
                    // Serializable.
                    bundle.putSerializable("values_list", ssidList as? Serializable)
                    bundle.putString("selected_value", ssid)
                    picker.arguments = bundle
                    // The chosen value goes to a ValueSelectedHandler holding the fragment and the
                    // same SSID list.
                    picker.showPicker(
                        manager,
                        ValueSelectedHandler(fragment, ssidList)
                    )
                }
            }
        }
    }
}
