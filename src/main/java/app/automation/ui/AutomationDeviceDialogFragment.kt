/*
 * Shows a bottom sheet that lists organisations and their devices for an automation. The user can
 * tick whole orgs, single devices or everything, and the ticked devices go back to a listener.
 * onViewCreated reads the org/device pairs and the stored AutomationDevice list from the
 * arguments, then runs parseData in the view model's scope to build rows. The loading and
 * rowsState LiveData drive the recycler's visibility and contents. All selection state lives in
 * the view model's devicesByOrg map keyed by org id: the selection callbacks edit it and the
 * confirm button reads it. The result reaches only the listener set through showWithListener or
 * the listener field.
 */
package app.automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dialog.SimpleDialog
import life.roehl.home.R
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import life.roehl.home.api.data.automation.AutomationDevice
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.databinding.FragmentAutomationDeviceBinding
import kotlinx.coroutines.launch
import kotlin.Pair
import base.BaseBottomSheet
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The confirm button reports the selection as AutomationDevice values, org by org.
 */
class AutomationDeviceDialogFragment : BaseBottomSheet() {

    /**
     * Receives the confirmed selection once, just before the sheet dismisses itself.
     */
    interface DevicesListener {
        fun onDevicesSelected(devices: List<AutomationDevice>)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreateView; every other use goes through safe calls, so a missing binding turns
     * those updates into no-ops.
     */
    private var binding: FragmentAutomationDeviceBinding? = null

    /**
     * Filled from the arguments in onViewCreated; as a lateinit it throws if read before that.
     */
    private lateinit var orgDevices: List<Pair<OrgInfo?, List<LobbyData?>?>>
    lateinit var viewModel: AutomationViewModel
    /**
     * Assigned in onViewCreated after the observers are registered; rowsState values are posted
     * from the coroutine, so they are delivered only after onViewCreated has returned and this is
     * set.
     */
    lateinit var adapter: AutomationAdapter
    @JvmField var listener: DevicesListener? = null

    /**
     * Bridges adapter callbacks to the view model: each method edits devicesByOrg, redraws the
     * whole list and keeps the select-all box in step.
     */
    private val selectionListener = object : AutomationListener {
        // Replaces the org's entry with its connected devices. If none are connected the old entry
        // is kept, and an unknown id changes only the select-all box.
        override fun selectOrg(orgId: String) {
            viewModel.orgs.find { it.orgId == orgId }?.let {
                storeSelectedItems(it)
                adapter.notifyDataSetChanged()
            }
            binding?.checkOrgAll?.setChecked(viewModel.isAllChecked())
        }

        // Drops every selected device of the org at once and clears select-all unconditionally.
        override fun deselectOrg(orgId: String) {
            viewModel.devicesByOrg.remove(orgId)
            binding?.checkOrgAll?.setChecked(false)
            adapter.notifyDataSetChanged()
        }

        // Appends the row under the key labelFor returns, creating the list on first use; an empty
        // key leaves devicesByOrg unchanged but the list and select-all box still refresh.
        override fun selectDevice(device: DeviceRow) {
            viewModel.let {
                val orgId = it.labelFor(device)
                if (orgId.isNotEmpty()) {
                    if (it.devicesByOrg.containsKey(orgId)) {
                        it.devicesByOrg[orgId]!!.add(device)
                    } else {
                        it.devicesByOrg[orgId] = mutableListOf(device)
                    }
                }
                adapter.notifyDataSetChanged()
                binding?.checkOrgAll?.setChecked(it.isAllChecked())
            }
        }

        // Removes one occurrence of the row and drops the org key once its list is empty, so a
        // missing key means nothing is selected in that org.
        override fun deselectDevice(device: DeviceRow) {
            viewModel.let {
                val orgId = it.labelFor(device)
                val devices = it.devicesByOrg[orgId]
                if (devices != null) {
                    devices.remove(device)
                    if (devices.isEmpty()) {
                        it.devicesByOrg.remove(orgId)
                    }
                }
                binding?.checkOrgAll?.setChecked(false)
                adapter.notifyDataSetChanged()
            }
        }

        // Looks the org up again by id and stores a mutable copy of its connected devices; no
        // entry is written when none are connected.
        private fun storeSelectedItems(org: OrgRow) {
            viewModel.let { vm ->
                vm.orgs.find { it.orgId == org.orgId }
                    ?.devices
                    ?.filter { it.connected }
                    ?.let {
                        if (it.isNotEmpty()) {
                            vm.devicesByOrg.put(org.orgId, ArrayList(it))
                        }
                    }
            }
        }
    }


    /**
     * show() commits the transaction asynchronously, so setting the listener right after still
     * happens before the confirm button can be tapped, which is the only place it is read.
     */
    fun showWithListener(
        manager: FragmentManager,
        tag: String?,
        listener: DevicesListener
    ) {
        show(manager, tag)
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAutomationDeviceBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both casts are unchecked; a missing argument or one of another type yields an empty
        // list, and an empty org list triggers the alert further down.
        orgDevices = arguments?.getSerializable("org_devices") as? List<Pair<OrgInfo?, List<LobbyData?>?>> ?: emptyList()
        // Devices already saved with the automation; parseData uses them to pre-select rows and
        // restore their on, airflow and mode values.
        val stored = arguments?.getSerializable("AUTOMATION_DEVICES") as? List<AutomationDevice> ?: emptyList()
        val allDevices = orgDevices
        viewModel = getViewModel<AutomationViewModel>()
        viewModel.apply {
            // Hides the list while parseData runs; INVISIBLE keeps its layout space.
            loading.observe(viewLifecycleOwner, Observer {
                if (it) {
                    binding?.recyclerAutoDevice?.visibility = View.INVISIBLE
                } else {
                    binding?.recyclerAutoDevice?.visibility = View.VISIBLE
                }
            })
            // Copies the posted orgs into a new ArrayList so the adapter holds its own list rather
            // than the view model's.
            rowsState.observe(viewLifecycleOwner, Observer {
                adapter.rows = ArrayList(it)
                adapter.notifyDataSetChanged()
            })
            // Set directly before launching so the list is hidden at once; the completion handler
            // may run off the main thread, hence postValue there.
            viewModel.loading.value = true
            viewModelScope.launch(dispatcher) {
                parseData(allDevices, viewModel, stored)
            }.invokeOnCompletion {
                viewModel.loading.postValue(false)
            }
        }

        binding?.apply {
            // Builds the result in the order of viewModel.orgs, each org adding its selected rows
            // in selection order and orgs without an entry adding nothing. For example, org "0"
            // with rows A and B selected and org "1" with none yields [A, B].
            imageCheck.setOnClickListener {
                val selected = viewModel.orgs?.let {
                    val list = mutableListOf<AutomationDevice>()
                    it.forEach { orgId ->
                        list.addAll(
                            viewModel.devicesByOrg[orgId.orgId]?.map{
                                // A null power value becomes on = false.
                                AutomationDevice(
                                    id = it.deviceId,
                                    assetName = it.name,
                                    on = it.power == true,
                                    mode = it.mode,
                                    airflow = it.airflow
                                )
                            } ?: emptyList()
                        )
                    }
                    list
                } ?: emptyList()
                listener?.onDevicesSelected(selected)
                dismiss()
            }

            imageClose.setOnClickListener { dismiss() }

            // The whole row toggles the checkbox, and the new state is passed to setAll before the
            // list redraws.
            viewSelectAll.setOnClickListener {
                val state = checkOrgAll.isChecked.not()
                checkOrgAll.setChecked(state)
                viewModel.setAll(state)
                adapter.notifyDataSetChanged()
            }
            // Shares selectionListener, so row taps edit devicesByOrg through the callbacks above.
            adapter = AutomationAdapter(viewModel, selectionListener)
            recyclerAutoDevice.apply {
                setHasFixedSize(true)
                adapter = this@AutomationDeviceDialogFragment.adapter
            }

            // Checks the raw argument list, not the parsed rows, so orgs whose device lists are
            // all null or empty show an empty list without the alert.
            if (allDevices.isEmpty()) {
                // nothing to select: hide the select-all controls and say so; OK closes both sheets
                root.postDelayed({
                    checkOrgAll.visibility = View.GONE
                    textAll.visibility = View.GONE
                    SimpleDialog(root.context).apply { findViewById<TextView>(R.id.txt_message).setText(R.string.automation_device_empty_alert) }
                        .also { it.setPositiveButton(null, DismissSheetsAction(it, this@AutomationDeviceDialogFragment)::invoke) }.show()
                }, 500)
            }
        }
    }
}
