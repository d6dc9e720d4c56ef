/*
 * Confirms binding a device to Wi-Fi during pairing, and keeps its state in the activity-shared
 * SetupDeviceViewModel. A location-gated scan writes the current SSID to statusMessage and nearby
 * 2.4 GHz SSIDs to skuList, and observers render both. onViewCreated reads the arguments, wires
 * the listeners, observes deviceInfo, pairState, statusMessage and skuList, and requests device
 * info. Picking an org goes through SelectOrgActivity, and the chosen orgId comes back into
 * wifiModel.homeId. binding is non-null only between onCreateView and onDestroyView, so every
 * helper reaches views through binding?.
 */
package life.roehl.home.pair.wifi

import account.ClickDispatcher
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.BindDeviceBinding
import app.support.KeyValueStorage
import app.support.ViewUtils
import dialog.AutoDismissDialog
import dialog.SimpleDialog
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.device.M001SkuPhotoMapper
import life.roehl.home.organization.OrgItem
import life.roehl.home.pair.SelectOrgActivity
import life.roehl.home.util.AppUtils
import listeners.ClearFieldListener
import listeners.ConfirmCheckListener
import listeners.LoadDeviceJob
import listeners.LoadObserver
import listeners.ResultCallback
import listeners.StatusObserver
import listener.BackClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pairing.SetupDeviceViewModel

class BindDeviceFragment : Fragment(), KoinComponent {

    private val wifiPasswordStoreLazy = inject<KeyValueStorage>()
    val wifiPasswordStore by wifiPasswordStoreLazy

    /**
     * sharedViewModel scopes the model to the host activity, so other fragments of that activity
     * see the same pairing state.
     */
    private val wifiModelLazy = sharedViewModel<SetupDeviceViewModel>()
    val wifiModel by wifiModelLazy

    var binding: BindDeviceBinding?=null

    /**
     * Taken from the application context when the fragment is constructed, not when it is
     * attached.
     */
    val wifiManager: WifiManager =
        RoehlApplication.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Set from the "device_reset_wifi" argument in onViewCreated; true hides the org and rental
     * sections and relabels the bind button.
     */
    var deviceResetWifi: Boolean = false
    /**
     * Assigned in onViewCreated; onActivityResult reads it again, so a result that arrives before
     * onViewCreated would hit an uninitialized property.
     */
    lateinit var orgItems: List<OrgItem>

    var dialog: AutoDismissDialog?=null

    /**
     * Publishes the connected SSID with its quotes stripped, so "\"Home\"" becomes Home, and maps
     * the "<unknown ssid>" placeholder to an empty string. toSet keeps the first occurrence, so a
     * repeated SSID stays at the position of its strongest entry.
     */
    fun updateSsidList(wifiManager: WifiManager, isSuccess: Boolean) {

        val connectionInfo = wifiManager.connectionInfo
        val ssid = if (connectionInfo.ssid.isNotEmpty() && connectionInfo.ssid != "<unknown ssid>") {
            connectionInfo.ssid.replace("\"", "")
        } else {
            ""
        }
        wifiModel.statusMessage.setValue(ssid)

        // only 2.4 GHz networks, strongest signal first, each SSID once
        wifiModel.skuList.setValue(wifiManager.scanResults.asSequence()
            .filter { it.frequency in 2400..2500 && it.SSID.isNotEmpty() }
            .sortedWith { a, b -> b.level.compareTo(a.level) }
            .map { it.SSID }
            .toSet().toList())
    }

    /**
     * Valid means the SSID field is non-empty and either enable is true or the rental box is
     * checked. An invalid state dims the bind button to 0.6 alpha, and with no view the result is
     * false.
     */
    fun updateConfirmButton(enable: Boolean): Boolean {
        return binding?.let {
            val isValid =
                !it.editSsid.text.isNullOrEmpty() && (enable || it.checkRentalDetail.isChecked)
            it.textBind.alpha = if (isValid) 1f else 0.6f
            return isValid
        } ?: false
    }



    /**
     * Unregisters itself after the first broadcast, so each registration in startWifiScan yields
     * one list update. Before API 23 the extra does not exist, so the result counts as a success.
     */
    val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            } else {
                true
            }
            updateSsidList(wifiManager, success)
            activity?.unregisterReceiver(this)
        }
    }

    /**
     * Does nothing without an attached activity or with GPS off. Without fine location it only
     * asks for the permission (request code 1) and does not scan on this call.
     */
    fun startWifiScan() {
        val activity = activity ?: return
        if (AppUtils.isGpsEnabled() == false) {
            return
        }
        if (!AppUtils.hasFineLocationPermission()) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        } else {
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                // The receiver is registered before startScan, so a broadcast that comes quickly
                // is not missed.
                activity.registerReceiver(wifiScanReceiver, intentFilter)

                val success = wifiManager.startScan()

                // When the scan cannot start, the list is built from whatever results the manager
                // already holds, and the receiver is removed because no broadcast will follow.
                if (!success) {
                    updateSsidList(wifiManager, false)
                    activity.unregisterReceiver(wifiScanReceiver)
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startWifiScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tests the result code against 103, the same number used as the request code when
        // SelectOrgActivity is launched.
        if (resultCode == 103) {
            val item = data?.getParcelableExtra<OrgItem>("org_item")
            if (item != null) {
                "Selected Org " + item
                wifiModel.homeId = item.orgId
                updateOrgText(orgItems)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bind_device, container, false).also {
            binding = BindDeviceBinding.bind(it)
        }
    }

    /**
     * Dismisses any open dialog and drops the binding so nothing keeps the destroyed views alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
        ViewUtils.hideKeyboard(this)
        binding = null
    }

    companion object {
        /**
         * Runs the consumer before dismissing, so in showWrongDeviceDialog the back navigation is
         * fired while the dialog is still showing.
         */
        private fun dismissDialog(dialog: SimpleDialog, consumer: (() -> Unit)?) {
            consumer?.invoke()
            dialog.dismiss()
        }

        const val ZERO = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceResetWifi = arguments?.getBoolean("device_reset_wifi") ?: false
        // A missing or non-list argument falls back to an empty list, which leaves the org text
        // blank.
        orgItems = (arguments?.getSerializable("org_items") as? List<OrgItem>)
            ?: emptyList()

        binding?.let { bindingData ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                LoadDeviceJob(this@BindDeviceFragment, bindingData).execute()
            }

            bindingData.textBind.setOnClickListener(ClickDispatcher(this, bindingData))
            wifiModel.let { model ->
                val device = (if (model.canRetry) wifiModel.device else wifiModel.pendingDevice)
                bindingData.textDeviceId.text = device?.deviceUuid
                updateOrgText(orgItems)
                bindingData.deviceImage.setImageResource(
                    M001SkuPhotoMapper.getM001BindPhotosBySku(device?.sku)
                )
                bindingData.btnGoto.setOnClickListener(BackClickListener(this))
                bindingData.checkRentalDetail.setOnCheckedChangeListener(
                    ConfirmCheckListener(
                        this
                    )
                )
                // Opens the org picker with the current list, and the selection returns through
                // onActivityResult.
                ViewUtils.setClickListener(bindingData.groupOrg) {
                    context?.let {
                        Intent(it, SelectOrgActivity::class.java).apply {
                            putExtra("org_items", orgItems as? Serializable)
                        }.run {
                            startActivityForResult(Intent(this), 103)
                        }
                    }
                }
                updateViewVisibility(deviceResetWifi, bindingData)
                // ClearFieldListener gets 0 for the SSID clear icon and 1 for the password one.
                bindingData.imageSsidCancel.setOnClickListener(ClearFieldListener(bindingData, 0))
                // Each clear icon is visible only while its field has text.
                ViewUtils.afterTextChanged(bindingData.editSsid) { charSequence: String ->
                    bindingData.imageSsidCancel.visibility =
                        if (charSequence.isEmpty()) View.GONE else View.VISIBLE
                }
                bindingData.imagePasswordCancel.setOnClickListener(ClearFieldListener(bindingData,1))
                ViewUtils.afterTextChanged(bindingData.pwd) { charSequence: String ->
                    bindingData.imagePasswordCancel.visibility =
                        if (charSequence.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        wifiModel.apply {
            // deviceInfo and pairState share LoadObserver and are bound to the view lifecycle, so
            // they stop delivering in onDestroyView.
            resultCallback = ResultCallback(this@BindDeviceFragment)
            deviceInfo.observe(
                viewLifecycleOwner,
                LoadObserver(deviceResetWifi, wifiModel, this@BindDeviceFragment)
            )
            pairState.observe(
                viewLifecycleOwner,
                LoadObserver(this@BindDeviceFragment, deviceResetWifi, wifiModel)
            )

            // StatusObserver gets index 0 for the current SSID and 1 for the scanned list.
            statusMessage.observe(viewLifecycleOwner, StatusObserver(this@BindDeviceFragment, 0))
            skuList.observe(viewLifecycleOwner, StatusObserver(this@BindDeviceFragment, 1))

            // A normal bind fetches info for device. In reset mode info is fetched for
            // pendingDevice only when canRetry is false; reset with canRetry fetches nothing.
            if (!deviceResetWifi) {
                wifiModel.device?.let { device -> getDeviceInfo(device.deviceUuid) }
            } else if (!wifiModel.canRetry){
                wifiModel.pendingDevice?.let { device->
                    getDeviceInfo(device.deviceUuid)
                }
            }
            bleManager.callback = bleCallback
        }
    }

    /**
     * Shows the name of the org whose orgId equals homeId; if none matches, the text is set to
     * null.
     */
    fun updateOrgText(orgItems: List<OrgItem>) {
        binding?.textOrg?.text = orgItems.firstOrNull { it.orgId == wifiModel.homeId }?.orgName
    }

    private fun updateViewVisibility(
        deviceResetWifi: Boolean,
        bindingData: BindDeviceBinding
    ) {
        bindingData.groupOrg.visibility = if (deviceResetWifi) View.GONE else View.VISIBLE
        bindingData.groupRentalService.visibility = if (deviceResetWifi) View.GONE else View.VISIBLE
        // Reset mode labels the button with the reset-wifi string instead of the contract
        // confirmation.
        bindingData.textBind.text = getString(if (deviceResetWifi) R.string.pair_action_reset_wifi else R.string.pair_register_action_confirm_contract)

    }

    /**
     * When adding a device, the dialog offers continue (just dismiss) or reselect (go back).
     * Otherwise it offers only reselect.
     */
    fun showWrongDeviceDialog(isAddDevice: Boolean) {
        context?.let {
            val dialog = SimpleDialog(it)
            dialog.showTitle(getString(R.string.pair_reset_wrong_device_title))
            val message =
                getString(if (isAddDevice) R.string.pair_reset_wrong_device_continue else R.string.pair_reset_wrong_device_quit)
            dialog.findViewById<TextView>(R.id.txt_message).text = message

            if (isAddDevice) {
                dialog.setPositiveButton(getString(R.string.label_continue)) { dismissDialog(dialog, null)}
                dialog.setNegativeButton(getString(R.string.label_reselect)) { dismissDialog(dialog) { activity?.onBackPressed()}}
            } else {
                dialog.setPositiveButton(getString(R.string.label_reselect)) { dismissDialog(dialog) { activity?.onBackPressed() }}
            }

            dialog.show()
        }
    }
}
