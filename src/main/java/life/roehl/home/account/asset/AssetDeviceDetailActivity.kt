package life.roehl.home.account.asset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import api.APIAuthClient
import api.TimerApi
import api.APIOrgClient
import app.asset.detail.DetailClickListener
import app.asset.detail.InitDataTask
import app.asset.detail.RefreshIdTokenTask
import app.binding.ActivityAssetDeviceDetailBinding
import app.di.BaseActivity2
import app.support.SessionManager
import app.userapi.DeviceService
import dialog.showMessageDialog
import kotlinx.coroutines.launch
import life.roehl.home.R
import life.roehl.home.api.data.device.AssetDevice
import life.roehl.home.api.data.org.OrgInfo

/**
 * One of my devices, opened from AssetListActivity with "asset_device", "device_nickname" and
 * "org_info_map": the owner, the device's name, organization, id, firmware, filter and contract.
 * Its actions are the handlers in app.asset.detail (DetailClickListener 0 rename, 1 move to
 * another organization, 2 copy the id, 3 manual, 4 unbind, other filter status).
 */
class AssetDeviceDetailActivity : BaseActivity2() {

    @JvmField
    var binding: ActivityAssetDeviceDetailBinding? = null

    /** The device shown; the handlers read it as device (Java) and assetDevice. */
    @JvmField
    var device: AssetDevice? = null
    var assetDevice: AssetDevice
        get() = device!!
        set(value) {
            device = value
        }

    @JvmField
    var nickname: String = ""

    /** The unbind confirmation while it is shown. */
    @JvmField
    var unbindDialog: dialog.SimpleDialog? = null

    /** The user's organizations as (orgId, orgName), in the order the picker lists them. */
    @JvmField
    var orgs: List<Pair<String, String>>? = null
    var orgInfoMap: Map<String, OrgInfo>? = null

    /** Name of the device's organization, preselected in the picker. */
    @JvmField
    var selectedOrg: String? = null
    var orgName: String = ""

    /** Filter life in percent from the asset detail, -1 when unknown. */
    @JvmField
    var hepaValue: Int = -1

    val timerApi = lazy(LazyThreadSafetyMode.NONE) { TimerApi() }
    val authClient = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<APIAuthClient>() }
    val orgClient = lazy(LazyThreadSafetyMode.NONE) { APIOrgClient() }
    val userApi = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DeviceService>() }
    private val sessionManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SessionManager>() }

    fun viewModel(): SessionManager = sessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentFrame = baseBinding().container as FrameLayout
        val bind = ActivityAssetDeviceDetailBinding.inflate(layoutInflater, contentFrame, true)
        binding = bind
        setToolbarTitle(R.string.asset_detail_title)
        setupBackNavigation()

        val assetDevice = intent.getParcelableExtra<AssetDevice>("asset_device")
        if (assetDevice == null) {
            finish()
            return
        }
        device = assetDevice
        nickname = intent.getStringExtra("device_nickname").orEmpty()
        @Suppress("UNCHECKED_CAST")
        val infoMap = intent.getSerializableExtra("org_info_map") as? Map<String, OrgInfo> ?: emptyMap()
        orgInfoMap = infoMap
        orgs = infoMap.map { (orgId, info) -> Pair(orgId, info.orgName) }
        orgName = assetDevice.orgId?.let { infoMap[it]?.orgName }.orEmpty()
        selectedOrg = orgName

        bind.deviceNickname.text = nickname
        bind.q.text = orgName
        bind.idText.text = assetDevice.deviceUuid
        bind.textRename.setOnClickListener(DetailClickListener(this, 0))
        bind.q.setOnClickListener(DetailClickListener(this, 1))
        bind.textToCopy.setOnClickListener(DetailClickListener(this, 2))
        bind.textManual.setOnClickListener(DetailClickListener(this, 3))
        bind.textUnbind.setOnClickListener(DetailClickListener(this, 4))
        bind.textFilter.setOnClickListener(DetailClickListener(this, 5))
        showHepa(hepaValue)

        // The token is refreshed first, so the detail is read with the user's current rights.
        lifecycleScope.launch {
            RefreshIdTokenTask(this@AssetDeviceDetailActivity).execute()
        }
    }

    fun initData() {
        lifecycleScope.launch {
            InitDataTask(this@AssetDeviceDetailActivity).execute()
        }
    }

    fun showHepa(value: Int) {
        binding?.textFilter?.text = if (value < 0) {
            getString(R.string.asset_detail_filter)
        } else {
            getString(R.string.asset_detail_filter_value, value)
        }
    }

    fun showErrorMessage(message: String) {
        showMessageDialog(this, message)
    }

    /** Fetches a new token for the organization and keeps it in the session. */
    suspend fun refreshOrgToken(orgId: String) {
        orgClient.value.refreshOrgToken(orgId)?.let { sessionManager.putOrgToken(orgId, it) }
    }

    /** After an unbind the device is no longer in its organization, whose token is renewed. */
    suspend fun clearOrg(orgId: String) {
        refreshOrgToken(orgId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> data?.getStringExtra("device_nickname")?.let {
                nickname = it
                binding?.deviceNickname?.text = it
                setResult(Activity.RESULT_OK, Intent().putExtra("asset_device", device))
            }
            2 -> initData()
        }
    }
}
