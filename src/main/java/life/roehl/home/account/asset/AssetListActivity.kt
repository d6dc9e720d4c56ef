/*
 * Shows the user's asset devices in a list and keeps that list in step with the device detail
 * screen. fetchData loads the devices on the IO dispatcher, switches between the list and the
 * empty-state text, loads the organisation map and hands the devices to the adapter. Tapping a row
 * calls openDeviceDetail, which opens the detail screen with request code 1. onActivityResult then
 * either reloads everything or swaps in the single device the detail screen sent back. The devices
 * list and orgInfoMap are shared state: fetchData writes them, and the click and result paths read
 * them.
 */
package life.roehl.home.account.asset

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import api.APIAuthClient
import api.APIOrgClient
import app.asset.detail.AssetDeviceAdapter
import app.asset.detail.GetAssetDataCoroutine
import app.binding.ListBinding
import app.di.BaseActivity2
import app.userapi.DeviceService
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.org.OrgInfo

class AssetListActivity : BaseActivity2() {
    companion object {
        /**
         * These are custom result codes the detail screen can return, and either one makes
         * onActivityResult reload the whole list rather than patch one row.
         */
        const val RESULT_VIEW_QR = 99998
        const val RESULT_DETACH = 99999
    }

    val deviceService: DeviceService by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DeviceService>() }
    val apiHelper: APIOrgClient by lazy { APIOrgClient() }
    val assetService: APIAuthClient by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<APIAuthClient>() }
    lateinit var binding: ListBinding
    var devices: MutableList<AssetDevice> = mutableListOf()
    lateinit var adapter: AssetDeviceAdapter
    /**
     * This is assigned only in fetchData's non-empty branch, before the adapter receives the
     * devices, so any row that can be tapped has a map to pass on.
     */
    lateinit var orgInfoMap: Map<String, OrgInfo>

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1) {
            if (resultCode == RESULT_VIEW_QR) {
                fetchData()
            } else if (intent != null && intent.extras != null && resultCode == RESULT_OK) {
                val dev = intent.getParcelableExtra<AssetDevice>("asset_device") ?: return
                // A returned device is matched on productId and deviceName together. For example,
                // a device equal to the third entry on both fields replaces index 2, while a
                // device with no match is dropped and the list stays as it was.
                val idx = devices.indexOfFirst { it.productId == dev.productId && it.deviceName == dev.deviceName }
                if (idx == -1) {
                    return
                }
                devices[idx] = dev
                adapter.devices = devices
                adapter.notifyDataSetChanged()
            } else if (resultCode == RESULT_DETACH) {
                fetchData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentFrame = baseBinding().container as FrameLayout
        val view = layoutInflater.inflate(R.layout.activity_asset_list, contentFrame, false)
        contentFrame.addView(view)

        val assetList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.asset_list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.asset_list))
        val textNoDevices = ViewBindings.findChildViewById<TextView>(view, R.id.text_no_devices)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_no_devices))
        // If either looked-up view is missing, the code above throws during onCreate instead of
        // failing later on first use.
        binding = ListBinding(view as ConstraintLayout, assetList, textNoDevices, 0)

        setToolbarTitle(R.string.asset_list_title)
        setupBackNavigation()

        // The adapter starts with the still-empty list, and fetchData replaces adapter.devices
        // once data arrives.
        adapter = AssetDeviceAdapter(this, devices, ::openDeviceDetail)
        binding.recycler.adapter = adapter
        fetchData()
    }

    private fun openDeviceDetail(device: AssetDevice, nickname: String) {
        val orgMap = orgInfoMap

        val intent = Intent(this, AssetDeviceDetailActivity::class.java)
        intent.putExtra("asset_device", device)
        intent.putExtra("device_nickname", nickname)
        // The map is cast to Serializable so that it can travel as an intent extra.
        intent.putExtra("org_info_map", orgMap as Serializable)
        startActivityForResult(intent, 1)
    }

    fun fetchData() {
        lifecycleScope.launch {
            showLoadingDialog()
            // getAssetData runs on the IO dispatcher, so this line suspends the coroutine without
            // blocking the main thread. The result replaces the devices object instead of filling
            // the old one.
            devices = getAssetData()

            if (devices.isEmpty()) {
                binding.recycler.visibility = View.GONE
                binding.listEmptyText.visibility = View.VISIBLE
            } else {
                binding.recycler.visibility = View.VISIBLE
                binding.listEmptyText.visibility = View.GONE
                orgInfoMap = getOrgMap()
                adapter.devices = devices
                adapter.notifyDataSetChanged()
            }
            dismissLoadingDialog()
            // The token refresh starts only after the list has been shown, and it runs in its own
            // coroutine, so its outcome never delays or changes the list.
            refreshIdToken()
        }
    }

    private suspend fun getAssetData(): MutableList<AssetDevice> = withContext(Dispatchers.IO) {
        GetAssetDataCoroutine(this@AssetListActivity).run()
    }

    private suspend fun getOrgMap(): Map<String, OrgInfo> = withContext(Dispatchers.IO) {
        apiHelper.getAllOrgInfo()
    }

    private fun refreshIdToken() {
        lifecycleScope.launch(Dispatchers.IO) {
            assetService.refreshIdToken()
        }
    }
}
