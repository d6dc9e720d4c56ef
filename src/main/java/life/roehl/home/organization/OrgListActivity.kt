/*
 * Shows the user's organizations in a list backed by OrgListViewModel. The list is seeded from the
 * launching intent's org_info_map and org_id_list extras and then refreshed. The view model holds
 * the shared state (orgInfoMap, orgs) and publishes items, refresh state and events, which
 * OrgObserver instances hand back to this activity. Drag reordering runs from ItemTouchHelper to
 * onItemMoved, which updates both the adapter and the view model. Results from the create screen
 * (request 1) and the detail screen (request 2) reload or patch the view model. onCreate must set
 * binding, orgListAdapter and itemTouchHelper before any callback touches these lateinit fields.
 */
package life.roehl.home.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.BaseActivity2
import databinding.ActivityOrgListBinding
import life.roehl.home.R
import life.roehl.home.api.data.org.Org
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.api.data.org.OrgType
import life.roehl.home.organization.detail.OrgDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rename.OrgDragCallback
import app.rename.OrgItemActionListener
import app.rename.OrgListAdapter
import app.rename.OrgListClickListener
import app.rename.OrgListViewModel
import app.rename.OrgObserver
import app.support.ViewUtils
import dispatch.OrgRefreshListener

class OrgListActivity : BaseActivity2(), OrgDragCallback.OrgDragListener {
    lateinit var binding: ActivityOrgListBinding
    lateinit var orgListAdapter: OrgListAdapter

    lateinit var itemTouchHelper: ItemTouchHelper

    val viewModel: OrgListViewModel by viewModel()

    /**
     * The caller always gets RESULT_OK with an empty Intent, even on plain back navigation.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The list only reloads when extras exist and the result is OK; a cancelled or
            // extra-less result is ignored.
            1 -> { // 來自創建Org
                if (data?.extras != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        ViewUtils.showMessage(this, getString(R.string.org_create_success))
                        binding.swipeOrgList.isRefreshing = true
                        viewModel.refresh()
                    }
                }
            }
            2 -> { // 來自編輯Org
                // A missing extra bundle, a non-OK result or a missing org_id each end handling
                // here, leaving the list unchanged.
                if (data?.extras == null || resultCode != Activity.RESULT_OK) return
                val orgId = data.getStringExtra("org_id") ?: return
                val renameOrg = data.getStringExtra("org_name") // 若為空，則不修改
                val deleteOrLeaveOrg = data.getBooleanExtra("DELETE_OR_LEAVE_ORG", false) //是否離開
                // 如果光是返回，要检查是否需要改orgName
                if (renameOrg != null) {
                    val viewModel = viewModel
                    val orgInfo = viewModel.orgInfoMap[orgId]
                    // Items are rebuilt only when the name really differs, so returning with the
                    // same name causes no rebuild.
                    if (orgInfo != null && orgInfo.orgName != renameOrg) {
                        orgInfo.orgName = renameOrg
                        viewModel.orgInfoMap.put(orgId, orgInfo)
                        viewModel.buildOrgItems()
                    }
                }
                // 要是離開org，那就刪
                if (deleteOrLeaveOrg) {
                    // Deletion runs after the rename step, so an org that was both renamed and
                    // left ends up removed.
                    viewModel.deleteOrg(orgId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrgListBinding.inflate(layoutInflater, baseBinding().container, true)
        setToolbarTitle(R.string.org_list_title)
        setupToolbar()
        // A missing or non-map extra counts as signed out: the list group is hidden, the sign-in
        // hint is shown, and an empty map is used. The cast is unchecked, so keys and values are
        // assumed to be String and OrgInfo.
        val orgInfoMap: Map<String, OrgInfo> = intent.getSerializableExtra("org_info_map").let {
            if (it !is MutableMap<*, *>) null else it as MutableMap<String, OrgInfo>
        } ?: binding.run {
            groupOrgList.visibility = View.GONE  //如果没有OrgInfoMap,则为未登入
            signInHint.root.visibility = View.VISIBLE
            LinkedHashMap<String, OrgInfo>()
        }
        // A missing or non-list extra yields an empty id list.
        val orgIdList = intent.getSerializableExtra("org_id_list").let {
            (if (it !is List<*>) null else it as List<String>) ?: listOf()
        }

        // initial RecyclerView
        val recyclerView = binding.orgList
        // orgItemCallbacks is a property initialised during construction, so it is ready before
        // onCreate runs.
        orgListAdapter = OrgListAdapter(viewModel, orgItemCallbacks)
        recyclerView.adapter = orgListAdapter

        // 创建ItemTouchHelper实例，关联OrgDragListener，绑定RecyclerView
        // DragListener是orghome拖动后 调换orgHome的顺序
        itemTouchHelper = ItemTouchHelper(OrgDragCallback(this))
        itemTouchHelper.attachToRecyclerView(recyclerView)

        //下拉更新orgHome
        binding.swipeOrgList.setOnRefreshListener(OrgRefreshListener(this))

        // Each OrgListClickListener gets this activity and a distinct code: 0 for the sign-in
        // text, 1 for reorder and 2 for create org.
        binding.signInHint.textSignIn.setOnClickListener(OrgListClickListener(this, 0))

        binding.textReorder.setOnClickListener(OrgListClickListener(this, 1))

        binding.btnCreateOrg.setOnClickListener(
            OrgListClickListener(this, 2)
        )

        viewModel.apply {
            // 去掉未分類的org
            this.orgInfoMap = LinkedHashMap(orgInfoMap.filterValues { it.orgType != OrgType.UNCATEGORIZED })
            // Each id becomes an Org, keeping the order of org_id_list.
            this.orgs = orgIdList.map { Org(it) }.toMutableList()
            buildOrgItems()
            // 收集數據
            orgItemsData.observe(this@OrgListActivity, OrgObserver(this@OrgListActivity, 0))

            // Codes 0, 1 and 2 tell OrgObserver whether it handles the item list, the refresh
            // state or events.
            refreshingData.observe(this@OrgListActivity, OrgObserver(this@OrgListActivity, 1))

            eventData.observe(this@OrgListActivity, OrgObserver(this@OrgListActivity, 2))
            // ロードする
            refresh()
        }
    }

    ///////////////////////////////////// OrgDragListener /////////////////////////////////////

    /**
     * 当滑动拖动某个OrgItem时，会触发此回调
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // The adapter moves the row, and the view model swaps its backing items at the same two
        // positions so both stay aligned.
        orgListAdapter.notifyItemMoved(fromPosition, toPosition)

        viewModel.swapOrgItems(fromPosition, toPosition)
    }

    val orgItemCallbacks = object : OrgItemActionListener {
        override fun onItemClick(item: OrgItem) {
            openOrgDetail(item)
        }

        override fun onStartDrag(vh: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(vh)
        }
    }

    // 有policy和OrgInfo时才打开org详情
    private fun openOrgDetail(item: OrgItem) {
        val orgId = item.orgId
        val policy = viewModel.policyRepository.getPolicies().firstOrNull { it.orgId == orgId }
        val info = viewModel.orgInfoMap[orgId]
        if (policy != null && info != null) {
            // A null deviceCount is sent as 0; the detail screen's result comes back through
            // request code 2 in onActivityResult.
            val devicesCount = item.deviceCount ?: 0
            val intent = Intent(this, OrgDetailActivity::class.java)
            intent.putExtra("org_user_policy", policy)
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("org_info", info as Parcelable)
            intent.putExtra("ORG_DEVICES_COUNT", devicesCount)
            startActivityForResult(intent, 2)
        }
    }
}
