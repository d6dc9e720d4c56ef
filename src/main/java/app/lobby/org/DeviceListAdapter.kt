/*
 * Shows one card per device policy in a RecyclerView and sends card actions either to navigation
 * or to remote power calls. onCreateViewHolder inflates item_device into a DeviceViewHolder, and
 * onBindViewHolder gives it the policy at that position; bind pairs that policy with the lobby
 * entry that has the same productId and deviceName. Each holder owns a Job and an IO coroutine
 * scope. onViewRecycled cancels the Job, which stops work still running for the previous item, and
 * bind creates a fresh scope before new actions can run. Power calls go through the lazily
 * resolved ReportApi and, on success, write the new on/off value into the shared lobbies list.
 */
package app.lobby.org

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.BaseActivity
import app.list.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.device.DevicePolicyDocument
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.api.data.org.OrgData
import life.roehl.home.lobby.LobbyDeviceCard
import life.roehl.home.pair.SetupDeviceActivity
import org.koin.core.component.KoinComponent
import service.ReportApiService
import api.AuthToken
import api.ReportApi

class DeviceListAdapter(
    val context: Context,
    val org: OrgData,
    val lobbies: List<LobbyData>,
    val devicePolicies: List<DevicePolicyDocument>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Resolved from Koin on first access and then cached; LazyThreadSafetyMode.NONE means the
     * initializer takes no lock.
     */
    val koinScope: ReportApi by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ReportApi>() }
    override fun getItemCount(): Int = devicePolicies.size
    /**
     * The cast holds because onCreateViewHolder only ever returns DeviceViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DeviceViewHolder).bind(devicePolicies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(v)
    }

    /**
     * Cancelling the job stops any turnOn or turnOff still running for the item this holder
     * showed; bind later replaces the cancelled job.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as DeviceViewHolder).job.cancel()
    }

    inner class DeviceViewHolder(view: View) : BaseViewHolder<DevicePolicyDocument>(view) {
        lateinit var policy: DevicePolicyDocument
        var lobbyData: LobbyData? = null
        /**
         * One job per holder is the parent of every coroutine the scope launches, so a single
         * cancel stops all of them.
         */
        var job: Job = Job()
        var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

        /**
         * The listener is set only when the inflated root is a LobbyDeviceCard; for any other view
         * the card actions are never wired.
         */
        init {
            (view as? LobbyDeviceCard)?.listener = object : LobbyDeviceCard.ActionListener {
                // Does nothing unless the adapter's context is a HomeActivity; passes the org plus
                // the clicked policy's product, device name, link and sku.
                override fun onDetailClick(policy: DevicePolicyDocument, link: String) {
                    (context as? HomeActivity)?.openDeviceActivity(
                        org.orgId,
                        org.orgName,
                        policy.productId,
                        policy.deviceName,
                        link,
                        policy.sku
                    )
                }

                // Needs a BaseActivity context; builds an AssetDevice of type M001 for this org
                // and starts setup with the Wi-Fi reset flag set.
                override fun onReconnect(policy: DevicePolicyDocument) {
                    (context as? BaseActivity)?.let {
                        val device = AssetDevice(
                            org.orgId, policy.productId, policy.deviceName,
                            DeviceType.M001, policy.sku
                        )
                        val intent = Intent(context, SetupDeviceActivity::class.java)
                        intent.putExtra("asset_device", device)
                        intent.putExtra("device_reset_wifi", true)
                        // The activity's result callback receives request code 4 for this launch.
                        it.startActivityForResult(intent, 4)
                    }
                }

                override fun onPowerOn(policy: DevicePolicyDocument) {
                    // Skips the call only when the cached setting is known to be on; if lobbyData,
                    // its setting or the flag is null, the request is still sent.
                    if (lobbyData?.setting?.on == true) {
                        return
                    }
                    // Copied before the launch so the coroutine targets the clicked policy even if
                    // the holder is rebound in the meantime.
                    val productId = policy.productId
                    val deviceName = policy.deviceName
                    scope.launch {
                        try {
                            (koinScope.service as ReportApiService).turnOn(
                                AuthToken.OrgToken(org.orgId),
                                productId,
                                deviceName
                            )
                            // Finds the lobby again by the same productId and deviceName pair, so
                            // it updates the entry that bind stored in lobbyData, and the guard
                            // above sees the new value next time; if the call throws, the flag
                            // stays unchanged.
                            lobbies.firstOrNull { it.productId == productId && it.deviceName == deviceName }?.setting?.on =
                                true
                        } catch (e: Exception) {
                            // the error text is built but not reported
                            "turnOn error: " + e.message
                        }
                    }
                }

                override fun onPowerOff(policy: DevicePolicyDocument) {
                    // Mirrors the power-on guard: only a setting that is already false skips the
                    // call.
                    if (lobbyData?.setting?.on == false) {
                        return
                    }
                    val productId = policy.productId
                    val deviceName = policy.deviceName
                    scope.launch {
                        try {
                            (koinScope.service as ReportApiService).turnOff(
                                AuthToken.OrgToken(org.orgId),
                                productId,
                                deviceName
                            )
                            // Same write-back as for power-on, setting the flag to false only
                            // after turnOff returns without throwing.
                            lobbies.firstOrNull { it.productId == productId && it.deviceName == deviceName }?.setting?.on =
                                false
                        } catch (e: Exception) {
                            // the error text is built but not reported
                            "turnOff error: " + e.message
                        }
                    }
                }
            }
        }

        override fun bind(policy: DevicePolicyDocument) {
            // a recycled holder had its job cancelled; give it a live scope again
            if (!job.isActive) {
                job = Job()
                scope = CoroutineScope(Dispatchers.IO + job)
            }
            this.policy = policy
            // Null when no lobby matches this policy's productId and deviceName; the card is still
            // bound with that null.
            lobbyData =
                lobbies.firstOrNull { it.productId == policy.productId && it.deviceName == policy.deviceName }
            (itemView as? LobbyDeviceCard)?.bind(this.policy, lobbyData)
        }
    }

}
