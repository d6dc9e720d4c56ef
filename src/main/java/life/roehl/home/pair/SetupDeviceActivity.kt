/*
 * Hosts the device setup flow. It reads the reset flag, the asset device and the org list from the
 * intent, seeds SetupDeviceViewModel with them, and opens BluetoothScanFragment as the first
 * back-stack entry. Observers on pairState, loading and skuLoaded react to view model changes. A
 * receiver is registered in onCreate and unregistered in onDestroy. It copies the Bluetooth
 * adapter state into ScanViewModel and raises a lost-connection dialog when Bluetooth goes off.
 * Permission and activity results are routed back to the scan fragment, or else to
 * BindDeviceFragment.
 */
package life.roehl.home.pair

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import app.di.BaseActivity2
import bluetooth.pair.BluetoothScanFragment
import bluetooth.pair.ScanViewModel
import dialog.SimpleDialog
import life.roehl.home.R
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.pair.wifi.BindDeviceFragment
import account.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import pairing.SetupDeviceObserver
import pairing.SetupDeviceViewModel

class SetupDeviceActivity : BaseActivity2() {

    /**
     * Both view models are obtained through Koin's viewModel delegate and scoped to this activity.
     */
    val setupViewModel: SetupDeviceViewModel by viewModel()
    private val bluetoothViewModel: ScanViewModel by viewModel()

    /**
     * Read once in onCreate. It picks the toolbar title and is forwarded to the scan fragment's
     * arguments.
     */
    var resetWifi = false
    /**
     * Both dialog references are kept so a repeat trigger does not stack a second dialog while one
     * is showing. They are cleared in onDestroy.
     */
    var bluetoothLostDialog: SimpleDialog? = null
    var errorDialog: SimpleDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_setup_device)

        resetWifi = intent.getBooleanExtra("device_reset_wifi", false)

        val asset: AssetDevice? = intent.getParcelableExtra("asset_device")
        val orgItems = intent.getSerializableExtra("org_items") as? List<*> ?: emptyList<Any>()

        when (resetWifi) {
            true -> setToolbarTitle(R.string.pair_reset_title)
            else -> setToolbarTitle(R.string.pair_add_title)
        }

        setupViewModel.pairState.observe(
            this,
            SetupDeviceObserver(this, 1)
        )

        setupBackNavigation()

        setupViewModel.run {
            // The lookup order is the "org_id" extra, then the asset's orgId, then "". For
            // example, with no extra and an asset present, the asset's orgId is used.
            homeId = intent.getStringExtra("org_id") ?: asset?.orgId ?: ""
            device = asset
        }

        setupViewModel.skuLoaded.observe(this, LiveDataObserver(this, orgItems))

        setupViewModel.loading.observe(this, SetupDeviceObserver(this, 0))

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, BluetoothScanFragment().apply {
                    arguments = Bundle().also { it.putBoolean("device_reset_wifi", this@SetupDeviceActivity.resetWifi) }
                })
                // This entry makes the back-stack count 1 at the start, which onBackPressed uses
                // as its floor.
                addToBackStack("ScanDeviceFragment")
                commit()
            }
        }

        registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. If a scan fragment exists, it takes precedence
        // and BindDeviceFragment is not touched, even when both are present.
        if ((requestCode == 1 || requestCode == 2 || requestCode == 3) &&
            grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            var scanFrag = supportFragmentManager.fragments
                .firstOrNull { it is BluetoothScanFragment } as? BluetoothScanFragment
            scanFrag?.checkPermissionsAndScan()
            if (scanFrag != null) return

            val pairFrag = supportFragmentManager.fragments
                .firstOrNull { it is BindDeviceFragment } as? BindDeviceFragment
            pairFrag?.startWifiScan()
        }
    }

    fun showErrorDialog(text: String) {
        if (errorDialog?.isShowing == true) return

        errorDialog = SimpleDialog(this).apply {
            findViewById<TextView>(R.id.txt_message).text = text
            setPositiveButton()
            show()
        }
    }

    fun showBluetoothLostDialog() {
        if (bluetoothLostDialog?.isShowing == true) return

        // The dialog is shown only while BindDeviceFragment is present. Otherwise the previous
        // reference is kept unchanged.
        val pairFragment = supportFragmentManager.fragments.firstOrNull { it is BindDeviceFragment }
        bluetoothLostDialog = when (pairFragment) {
            null -> bluetoothLostDialog
            else -> SimpleDialog(this).apply {
                showTitle(getString(R.string.bluetooth_lost_connection_alert_title))
                findViewById<TextView>(R.id.txt_message).text =
                    getString(R.string.bluetooth_lost_connection_alert_message)
                setPositiveButton()
                show()
            }
        }
    }

    val bluetoothReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // A missing state extra yields ERROR, which matches no branch, so nothing
                    // happens.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_ON -> {
                            bluetoothViewModel.bluetoothEnabled.setValue(true)
                        }
                        // Transitional states are treated like their end states. Turning on counts
                        // as enabled, and turning off disables and shows the dialog.
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            bluetoothViewModel.bluetoothEnabled.setValue(true)
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            bluetoothViewModel.bluetoothEnabled.setValue(false)
                            showBluetoothLostDialog()
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            bluetoothViewModel.bluetoothEnabled.setValue(false)
                            showBluetoothLostDialog()
                        }
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        bluetoothLostDialog = null
        errorDialog = null
        unregisterReceiver(bluetoothReceiver)
    }

    override fun onBackPressed() {
        // Above the initial scan entry, going back pops one fragment and cancels the BLE manager's
        // current operation. With only that entry left, the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            setupViewModel.bleManager.cancel()
        } else {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For codes 101 and 102, resultCode is not examined. The scan fragment re-checks
        // permissions and scans either way.
        if (requestCode == 101 || requestCode == 102) {
            val frags = supportFragmentManager.fragments
            val targetFrag = frags.firstOrNull { it is BluetoothScanFragment } as? BluetoothScanFragment
            targetFrag?.checkPermissionsAndScan()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val defaultState = 0
    }
}
