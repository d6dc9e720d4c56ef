/*
 * Drives the Bluetooth device-scan screen. It checks location permission, Bluetooth permissions,
 * GPS and the adapter state, then switches a hand-built binding between an idle, a searching and
 * an error layout. State lives in an activity-scoped ScanViewModel whose bluetoothEnabled,
 * scanStatus and foundDevices values are observed from onActivityCreated. Handler objects such as
 * DeviceFoundHandler and InfoReadHandler reach back into the public binding, adapter and view
 * models. Tapping a listed device shows a loading indicator and asks the view model to connect,
 * using a type parsed from the device name.
 */
package bluetooth.pair

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentScanDeviceBinding
import com.airbnb.lottie.LottieAnimationView
import dialog.SimpleDialog
import org.koin.core.component.KoinComponent
import layouts.HintBinding
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.util.AppUtils
import pairing.SetupDeviceViewModel
import location.LocationStatus
import status.ToggleState
import ui.dismissLoading
import ui.showLoading
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class BluetoothScanFragment : Fragment(), KoinComponent {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from the "device_reset_wifi" argument in onViewCreated; InfoReadHandler uses it to
     * choose between retrieving a PSK and fetching the device SKU.
     */
    var resetWifi: Boolean = false
    /**
     * Public and nullable so handler classes can reach the views; it is null before onCreateView
     * and after onDestroyView, and every access uses ?. so updates in those windows do nothing.
     */
    @JvmField
    var binding: FragmentScanDeviceBinding? = null
    /**
     * Resolved on first access from the activity's view-model scope, so the activity's other
     * fragments share this instance; the lazy uses no locking.
     */
    val scanViewModel: ScanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<ScanViewModel>()
    }
    /**
     * Same activity scope; InfoReadHandler sends the product ID and name read from the device
     * here.
     */
    val infoViewModel: SetupDeviceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<SetupDeviceViewModel>()
    }

    /**
     * Item clicks show the loading indicator, which onDestroyView dismisses, then connect to the
     * clicked device with the type parsed from its name.
     */
    val deviceAdapter =
        DeviceAdapter {
            showLoading()
            scanViewModel.connect(it, it.extractTypeName())
        }

    /**
     * Takes the name up to its first '-' after trimming trailing underscores, e.g. "M001-7F__"
     * becomes "M001-7F", then "M001"; a prefix that matches no DeviceType constant falls back to
     * M001.
     */
    private fun BluetoothDevice.extractTypeName(): DeviceType {
        @Suppress("NAME_SHADOWING")
        val name = name.trimEnd('_').split('-').first()
        return try {
            DeviceType.valueOf(name)
        } catch (e: IllegalArgumentException) {
            DeviceType.M001
        }
    }

    /**
     * Checks one prerequisite per call in a fixed order: fine location, BLUETOOTH_CONNECT,
     * BLUETOOTH_SCAN, GPS, then the adapter. The first missing permission sets a status and
     * requests only that permission (request codes 1, 3 and 2), so the later checks run only on
     * another call. It never scans itself; it publishes bluetoothEnabled or scanStatus for the
     * observers registered in onActivityCreated.
     */
    fun checkPermissionsAndScan() {
        fun hasFineLocation() = AppUtils.hasFineLocationPermission()
        // The runtime Bluetooth permissions exist from Android 12 (API 31); below that both
        // helpers report them as granted.
        fun hasBluetoothConnect() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppUtils.hasBluetoothConnectPermission()
        } else {
            true
        }
        fun hasBluetoothScan() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppUtils.hasBluetoothScanPermission()
        } else {
            true
        }

        if (!hasFineLocation()) {
            scanViewModel.scanStatus.value = LocationStatus.LOCATION_PERMISSION_REQUIRED
            // Without an attached activity the request is skipped and only the status value
            // changes.
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1
                )
            }
        } else {
            if (!hasBluetoothConnect()) {
                scanViewModel.bluetoothEnabled.value = false
                activity?.let {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                        3
                    )
                }
            } else if (!hasBluetoothScan()) {
                scanViewModel.bluetoothEnabled.value = false
                activity?.let {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.BLUETOOTH_SCAN),
                        2
                    )
                }
            } else {
                // Permissions alone are not enough: with location services off, the status becomes
                // LOCATION_DISABLED and the adapter is never checked.
                if (AppUtils.isGpsEnabled()) {
                    when (scanViewModel.bleManager.checkBluetoothAdapter()) {
                        ToggleState.ENABLED -> {
                            scanViewModel.bluetoothEnabled.value = true
                        }

                        ToggleState.DISABLED -> {
                            scanViewModel.bluetoothEnabled.value = false
                        }

                        // The device has no Bluetooth adapter, so a one-button dialog explains
                        // this and neither state value is changed.
                        ToggleState.NOT_FOUND -> {
                            activity?.let {
                                val dialog = SimpleDialog(it)
                                dialog.showTitle(
                                    it.getString(R.string.pair_bluetooth_error_bluetooth_not_supported)
                                )
                                dialog.findViewById<TextView>(R.id.txt_message).text =
                                    it.getString(R.string.pair_bluetooth_error_bluetooth_not_supported_detail)
                                dialog.setPositiveButton(it.getString(R.string.label_ok))
                                dialog.show()
                            }
                        }
                    }
                } else {
                    scanViewModel.scanStatus.value = LocationStatus.LOCATION_DISABLED
                }
            }
        }
    }

    /**
     * Idle layout before a scan: the Bluetooth image and its label stay visible, the list, footer,
     * status text and button are hidden, and the image becomes clickable for the
     * ActionClickListener with index 1 set in onViewCreated.
     */
    fun showScanReady() {
        binding?.apply {
            progressView.root.visibility = View.VISIBLE
            previewImage.setImageResource(R.drawable.ic_bluetooth)
            previewImage.isClickable = true
            actionText.text = getString(R.string.search_bluetooth_label)
            hideScanningAnimation()
            footerBinding.visibility = View.GONE
            statusText.visibility = View.GONE
            recyclerList.visibility = View.GONE
            scanButtonImage.visibility = View.GONE
        }
    }

    /**
     * Hides the list and shows the disabled-Bluetooth image, the message and the labelled button.
     * The footer is visible only when action is non-null, but a CallbackClickListener wrapping
     * action is attached in both cases.
     */
    fun showError(
        message: String,
        actionLabel: String,
        action: (() -> Unit)?
    ) {
        binding?.apply {
            previewImage.visibility = View.VISIBLE
            previewImage.isClickable = false
            previewImage.setImageResource(R.drawable.ic_bluetooth_disable)
            actionText.visibility = View.VISIBLE
            actionText.text = message
            scanButtonImage.text = actionLabel
            scanButtonImage.visibility = View.VISIBLE
            footerBinding.visibility = if (action != null) View.VISIBLE else View.GONE
            footerBinding.setOnClickListener(CallbackClickListener(action, 0))
            recyclerList.visibility = View.GONE
            statusText.visibility = View.GONE
            progressView.root.visibility = View.VISIBLE
            hideScanningAnimation()
        }
    }

    /**
     * Observers use viewLifecycleOwner so they detach with the view. Each one gets a StateObserver
     * with its own index: 0 for bluetoothEnabled, 1 for scanStatus and 2 for foundDevices. This
     * runs after onViewCreated, so the binding and adapter already exist when the first permission
     * check publishes state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scanViewModel.apply {
            bluetoothEnabled.observe(
                viewLifecycleOwner,
                StateObserver(this@BluetoothScanFragment, 0)
            )
            scanStatus.observe(
                viewLifecycleOwner,
                StateObserver(this@BluetoothScanFragment, 1)
            )
            foundDevices.observe(
                viewLifecycleOwner,
                StateObserver(this@BluetoothScanFragment, 2)
            )
        }
        checkPermissionsAndScan()
    }

    // Finds a required child view and fails with its resource name when the layout lacks it.
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Builds FragmentScanDeviceBinding by hand from required children, and any missing ID throws
     * with its resource name. The root and the lbl_rescan_hint view must be ConstraintLayouts or
     * the casts throw ClassCastException. The root fills two constructor slots.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_scan_device, container, false).run {
            val btnReScan = requireChild<TextView>(R.id.btn_rescan)
            val deviceList = requireChild<RecyclerView>(R.id.device_list)
            val imageBt = requireChild<ImageView>(R.id.image_bt)
            val lblHint = requireChild<TextView>(R.id.lbl_hint)
            // The rescan hint is a nested layout whose own icon and text are looked up inside it
            // and wrapped in HintBinding.
            val hint = requireChild<View>(R.id.lbl_rescan_hint).let {
                val imageCs = it.requireChild<ImageView>(R.id.image_cs)
                val textCsInfo = it.requireChild<TextView>(R.id.text_cs_info)
                HintBinding(it as ConstraintLayout, imageCs, textCsInfo)
            }
            val lottieBt = requireChild<LottieAnimationView>(R.id.lottie_bt)
            val lblTitle = requireChild<TextView>(R.id.message)
            val layout = this as ConstraintLayout
            val textBluetoothPair = requireChild<TextView>(R.id.text_bluetooth_pair)
            val textDetail = requireChild<TextView>(R.id.text_detail)
            val textGoSetting = requireChild<TextView>(R.id.text_go_setting)
            val viewBar = requireChild<View>(R.id.view_bar)
            binding = FragmentScanDeviceBinding(
                layout,
                btnReScan,
                deviceList,
                imageBt,
                lblHint,
                hint,
                lottieBt,
                lblTitle,
                layout,
                textBluetoothPair,
                textDetail,
                textGoSetting,
                viewBar
            )
            layout
        }

    /**
     * Dismisses any loading indicator left by a device click and drops the binding, so later
     * callbacks find null and skip the UI.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoading()
        binding = null
    }

    /**
     * Installs the info-read callbacks, reads resetWifi (false when absent), picks the help
     * contact, wires the click listeners, attaches the adapter and finally shows the idle layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scanViewModel.apply {
            val orgId = arguments?.getString("org_id")
            updateInfo = InfoReadHandler(this@BluetoothScanFragment)
            handleInfoError = InfoReadFailedFunction(this@BluetoothScanFragment)
        }

        resetWifi = arguments?.getBoolean("device_reset_wifi") ?: false
        binding?.progressView?.apply {
            // The global region shows a mail help contact; China shows a phone one.
            if (RoehlApplication.getInstance().isGlobalRegion()) {
                textCsInfo.text = getString(R.string.pair_bluetooth_label_help_mail)
                imageCs.setImageResource(R.drawable.ic_mail)
                imageCs.setOnClickListener(HelpClickListener.INSTANCE)
            } else {
                textCsInfo.text = getString(R.string.pair_bluetooth_label_help)
                imageCs.setImageResource(R.drawable.ic_phone)
                imageCs.setOnClickListener(DialClickListener.INSTANCE)
            }
        }

        // Both views share ActionClickListener and are told apart by index: 0 for the status text
        // and 1 for the preview image.
        binding?.statusText?.setOnClickListener(ActionClickListener(this, 0))
        binding?.previewImage?.setOnClickListener(ActionClickListener(this, 1))
        binding?.recyclerList?.adapter = deviceAdapter

        showScanReady()
    }

    /**
     * Empties the adapter so the duplicate check in DeviceFoundHandler starts from nothing. It
     * then shows the searching layout with the animation running and starts the view-model scan.
     */
    fun startScan() {
        binding?.apply {
            deviceAdapter.run {
                devices.clear()
                notifyDataSetChanged()
            }
            progressView.root.visibility = View.VISIBLE
            previewImage.visibility = View.VISIBLE
            actionText.visibility = View.VISIBLE
            previewImage.setImageResource(R.drawable.ic_bluetooth)
            actionText.text = getString(R.string.searching_label)
            footerBinding.visibility = View.GONE
            statusText.visibility = View.GONE
            recyclerList.visibility = View.GONE
            scanButtonImage.visibility = View.GONE
            animationView?.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
        }
        // DeviceFoundHandler receives each scan result; the trailing lambda makes the status text
        // visible again.
        scanViewModel.startScan(
            DeviceFoundHandler(this@BluetoothScanFragment)
        ) {
            binding?.statusText?.visibility = View.VISIBLE
        }
    }

    /**
     * animationView is nullable, so the animation is stopped only when the layout supplies one.
     */
    fun hideScanningAnimation() {
        binding?.animationView?.apply {
            visibility = View.GONE
            cancelAnimation()
        }
    }
}
