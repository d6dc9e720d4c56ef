/*
 * Lets the user pick devices, one by one or a whole organisation at a time, for a batch action,
 * and reports how that action went. The adapter calls the selection callbacks. These edit the
 * shared map viewModel.devicesByOrg, keyed by organisation id, then call updateReadyState, refresh
 * the icons and the list, and sync thirdControl. Results come back through onActivityResult, which
 * goes to showBatchErrors or showSuccessMessage; both call viewModel.refreshData with the
 * adapter's devices. The adapter is only assigned in onViewCreated, so the callbacks and result
 * handlers must not run before it.
 */
package life.roehl.home.evteMex

import account.ClickDispatcher
import account.LiveDataObserver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.evtemex.BatchActionCallback
import app.evtemex.EvteMexAdapter
import app.evtemex.EvteMexCallback
import app.evtemex.EvteMexClickListener
import app.evtemex.EvteMexObserver
import app.evtemex.EvteMexViewModel
import app.evtemex.BatchTimeClickHandler
import app.evtemex.PowerToggleHandler
import app.evtemex.SafetyLockToggleHandler
import app.binding.ListPanelBinding
import app.lobby.tasks.LobbyViewModel
import app.support.setClickListener
import dialog.ToastHintDialog
import failure.FailedDevicesDialog
import androidx.fragment.app.Fragment
import life.roehl.home.R
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.EvteMexOrg
import life.roehl.home.api.data.error.BatchErrorV2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvteMexFragment: Fragment() {
    /**
     * Koin scopes viewModel to this fragment and lobbyViewModel to the host activity, so
     * lobbyViewModel is shared with other fragments.
     */
    val viewModel: EvteMexViewModel by viewModel()
    val lobbyViewModel: LobbyViewModel by sharedViewModel()
    /**
     * Set in onCreateView; every use goes through safe calls, so view updates are skipped while it
     * is null.
     */
    @JvmField var binding: ListPanelBinding? = null
    /**
     * Reading this before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: EvteMexAdapter
    /**
     * Created on the first showMessage call and reused after that.
     */
    var progressDialog: ToastHintDialog? = null

    val selectionListener = object : EvteMexCallback {
        override fun onOrgSelected(orgId: String) {
            // An unknown orgId adds nothing, but the checkbox below is still synced.
            val orgData = viewModel.orgs.find { it.orgId == orgId }
            orgData?.let {
                addOrgDevices(it)
                updateSelectionState()
                adapter.notifyDataSetChanged()
            }
            binding?.thirdControl?.isChecked = viewModel.isAllDevicesLoaded()
        }

        override fun onOrgDeselected(orgId: String) {
            if (viewModel.devicesByOrg.containsKey(orgId)) {
                viewModel.devicesByOrg.remove(orgId)
                viewModel.updateReadyState()
            }
            updateSelectionState()
            adapter.notifyDataSetChanged()
            // Any deselection unchecks thirdControl, whatever the viewModel reports.
            binding?.thirdControl?.isChecked = false
        }

        override fun onDeviceSelected(device: EvteMexDevice) {
            // Single devices are keyed by their organisation's id, as addOrgDevices and
            // onOrgDeselected key by orgId.
            val key = viewModel.getDeviceOrgId(device)
            // A device whose organisation id is empty is not stored, but the icons and list are
            // still refreshed.
            if (key.isNotEmpty()) {
                if (viewModel.devicesByOrg.containsKey(key)) {
                    // The !! holds because containsKey was checked on the same key; there is no
                    // duplicate check, so picking the same device twice stores it twice.
                    viewModel.devicesByOrg[key]!!.add(device)
                } else {
                    viewModel.devicesByOrg[key] = mutableListOf(device)
                }
                viewModel.updateReadyState()
            }
            updateSelectionState()
            adapter.notifyDataSetChanged()
            binding?.thirdControl?.isChecked = viewModel.isAllDevicesLoaded()
        }

        override fun onDeviceDeselected(device: EvteMexDevice) {
            val key = viewModel.getDeviceOrgId(device)
            if (viewModel.devicesByOrg.containsKey(key)) {
                // Removes one matching entry; a list that becomes empty is dropped so the map
                // holds no empty organisations.
                viewModel.devicesByOrg[key]?.remove(device)
                if (viewModel.devicesByOrg[key]?.isEmpty() == true){
                    viewModel.devicesByOrg.remove(key)
                }
                viewModel.updateReadyState()
            }
            binding?.thirdControl?.isChecked = false
            updateSelectionState()
            adapter.notifyDataSetChanged()
        }
    }

    // Selects every connected device of the organisation
    fun addOrgDevices(org: EvteMexOrg) {
        val orgId = org.orgId
        // The organisation is looked up again by id, so the stored devices come from
        // viewModel.orgs, not from the passed object.
        val devices = viewModel.orgs
            .firstOrNull { it.orgId == orgId }
            ?.deviceList
            ?.filter { it.connected == true }
            ?.takeIf { it.isNotEmpty() }
        devices?.let {
            // This replaces any single devices already picked for this organisation.
            viewModel.devicesByOrg[orgId] = ArrayList(devices)
            viewModel.updateReadyState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        return ListPanelBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            secondControl.titleText.text = getString(R.string.batch_control_action)
            secondControl.backImage.setOnClickListener(EvteMexClickListener(this@EvteMexFragment,0))
            adapter = EvteMexAdapter(selectionListener, viewModel).also {
                recycler.adapter = it
            }
            firstPanel.setOnClickListener(
                ClickDispatcher(this, this@EvteMexFragment)
            )
            titleView.setOnClickListener(EvteMexClickListener(this@EvteMexFragment,1))
            firstControl.setClickListener(BatchTimeClickHandler(this@EvteMexFragment))
            groupB.setClickListener(PowerToggleHandler(this, this@EvteMexFragment))
            groupA.setClickListener(SafetyLockToggleHandler(this, this@EvteMexFragment))
            // Sets the icons from any selection the viewModel already holds.
            updateSelectionState()
        }

        // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, EvteMexObserver(this, 0))
        viewModel.displayData.observe(viewLifecycleOwner, EvteMexObserver(this, 1))
        viewModel.ready.observe(viewLifecycleOwner, EvteMexObserver(this, 2))
        viewModel.errors.observe(viewLifecycleOwner, BatchActionCallback(viewModel, this, 0))
        viewModel.finished.observe(viewLifecycleOwner, BatchActionCallback(viewModel, this, 1))

        val orgViewModel = lobbyViewModel
        orgViewModel.lobbyDataByOrg.observe(viewLifecycleOwner, LiveDataObserver(this, orgViewModel))

    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun showBatchErrors(batchAction: BatchAction, failedDeviceList: List<BatchErrorV2>?) {
        // With no per-device errors, a general failure message is shown and the data is not
        // refreshed.
        if (failedDeviceList == null || failedDeviceList.isEmpty()) {
            showMessage(getString(R.string.batch_general_fail_title))
            return
        }
        // A fragment that is not attached has no context, so it returns before refreshing data.
        val context = context ?: return
        viewModel.refreshData(adapter.devices, batchAction, failedDeviceList)
        val devicesByOrg = mutableMapOf<String, List<EvteMexDevice>>()
        // Copies only the non-null lists, so the flattening below needs no null checks.
        viewModel.devicesByOrg.entries.forEach {
            if (it.value != null) {
                devicesByOrg.put(it.key, it.value!!)
            }
        }
        val allDevices = mutableListOf<EvteMexDevice>().apply {
            devicesByOrg.entries.forEach {
                addAll(it.value)
            }
        }
        // Each error gives exactly one string, in order: the display name, or the default name if
        // it is null or empty, or "" if the device id matches no selected device; e.g. three
        // errors, one with an unknown id, give three entries, one of them empty.
        val failedDevices = ArrayList<String>(failedDeviceList.size).apply {
            failedDeviceList.forEach { error ->
                add(allDevices.firstOrNull { it.deviceUuid == error.deviceId }?.let {
                    val displayName = it.displayName
                    if (displayName != null && displayName.isNotEmpty()) {
                        displayName
                    } else {
                        it.getDefaultName(context)
                    }
                } ?: "")
            }
        }
        if (failedDevices.isEmpty()){
            return
        }
        FailedDevicesDialog(context, failedDevices).show()
    }

    fun showSuccessMessage(batchAction: BatchAction) {
        // An empty failure list tells refreshData that every device succeeded.
        viewModel.refreshData(adapter.devices, batchAction, emptyList())
        // Any action not listed gets the generic success text.
        val success = when(batchAction) {
            BatchAction.POWER_ON -> R.string.batch_m001_success_on
            BatchAction.POWER_OFF-> R.string.batch_m001_success_off
            BatchAction.SAFETY_LOCK_ON-> R.string.batch_m001_success_lock
            BatchAction.SAFETY_LOCK_OFF-> R.string.batch_m001_success_unlock
            BatchAction.MODE_AUTO-> R.string.batch_m001_success_auto
            BatchAction.MODE_SLEEP -> R.string.batch_m001_success_sleep
            BatchAction.MODE_STRONG-> R.string.batch_m001_success_strong
            else -> R.string.batch_m001_success_title
        }
        showMessage(getString(success))
        // Runs after refreshData so the icons show the updated settings.
        updateSelectionState()
    }

    fun showMessage(msg: String) {
        val context = context ?: return
        (progressDialog ?: ToastHintDialog(context).also {
            progressDialog = it
        }).showMessage(msg)
    }

    // An icon is selected when none of the selected devices has the state on
    fun updateSelectionState() {
        binding?.secondIcon?.let {
            // One device that is on anywhere in the selection is enough to clear secondIcon's
            // selected state.
            val boolean = viewModel.devicesByOrg.values.any { devices ->
                devices != null && devices.any { device -> device.setting?.on == true }
            }
            it.isSelected = !boolean
        }
        binding?.firstIcon?.let {
            // Same rule as above, applied to safetyLock for firstIcon.
            val boolean = viewModel.devicesByOrg.values.any { devices ->
                devices != null && devices.any { device -> device.setting?.safetyLock == true }
            }
            it.isSelected = !boolean
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // A result without an action is ignored.
        val action = data.getParcelableExtra<BatchAction>("BATCH_ACTION") ?: return
        // 99999 marks a batch run in which some devices failed
        if (resultCode == 99999) {
            (data.getSerializableExtra("BATCH_FAILED_DEVICE") as? List<BatchErrorV2>).let {
                showBatchErrors(action, it)
            }
        } else {
            // Any other result code counts as success.
            showSuccessMessage(action)
        }
    }
}
