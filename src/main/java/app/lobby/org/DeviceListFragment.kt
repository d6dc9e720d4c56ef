/*
 * Hosts the org's device grid with pull-to-refresh and takes its data from the activity-scoped
 * LobbyViewModel. onCreateView inflates the layout, checks that the two required views exist and
 * builds the binding. onViewCreated then reads the org id, wires refresh and three LiveData
 * observers tied to the view lifecycle, and sets up a two-column grid. The binding exists only
 * between onCreateView and onDestroyView, so every later access goes through a null check. A
 * refresh shows the spinner and asks the view model to reload data for the stored org id.
 */
package app.lobby.org

import a2.ToolbarBinding
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import app.list.GestureScrollHandler
import app.list.GestureTouchFunction
import app.list.ScrollStateListener
import app.list.SpacingItemDecoration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import account.LiveDataObserver
import life.roehl.home.R
import life.roehl.home.base.PagerRecyclerView
import org.koin.core.component.KoinComponent
import app.notify.LobbyDataObserver
import app.lobby.tasks.LobbyViewModel

class DeviceListFragment : Fragment(), KoinComponent {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Obtained from the hosting activity, so the fragment shares that activity's LobbyViewModel
     * instance; created on first access.
     */
    val viewModel: LobbyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<LobbyViewModel>()
    }
    var binding: ToolbarBinding? = null
    var orgId: String? = null
    var layoutManager: GridLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_org_device_list, container, false)
        // Views are looked up by id, and each missing one throws with its resource name, for
        // example "Missing required view with ID: " followed by the full name of device_list.
        val deviceList = ViewBindings.findChildViewById<View>(view, R.id.device_list) as PagerRecyclerView?
        val lblNoDevices = ViewBindings.findChildViewById<View>(view, R.id.lbl_no_devices) as TextView?
        if (deviceList != null) {
            if (lblNoDevices != null) {
                // The root itself must be a SwipeRefreshLayout; otherwise the cast throws
                // ClassCastException.
                this.binding = ToolbarBinding((view as SwipeRefreshLayout), deviceList, lblNoDevices, view)
                val swipe = this.binding?.refreshLayout
                // Gives the list a gesture detector built from handlers that wrap the list itself.
                deviceList.gestureDetector = GestureDetector(deviceList.context, GestureScrollHandler(deviceList, GestureTouchFunction(deviceList), null, 0))
                if (swipe != null) {
                    // The scroll listener also receives the swipe layout and is only added when
                    // the binding has a refreshLayout.
                    deviceList.addOnScrollListener(ScrollStateListener(deviceList, swipe))
                }
                return this.binding?.root!!
            }
            val resName = view.resources.getResourceName(R.id.lbl_no_devices)
            throw NullPointerException("Missing required view with ID: " + resName)
        } else {
            val resName = view.resources.getResourceName(R.id.device_list)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; onPause and refresh
        // then leave the UI alone.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the spinner when the fragment leaves the foreground.
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an org_id argument the method returns here, which leaves no refresh listener, no
        // observers and no layout manager on the list.
        orgId = arguments?.getString("org_id") ?: return
        arguments?.getString("org_name")
        binding?.refreshLayout?.setOnRefreshListener { refresh() }
        // flag shared by the observers below
        val initializing = Ref.BooleanRef()
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed,
        // not when the fragment is.
        viewModel.lobbyDataByOrg.observe(this.viewLifecycleOwner,
            LobbyDataObserver(this, initializing, viewModel))

        viewModel.isLoading.observe(this.viewLifecycleOwner,
            LiveDataObserver(initializing, this))

        viewModel.isEmpty.observe(this.viewLifecycleOwner,
            LiveDataObserver(this, viewModel)
        )
        // Two columns, matching the span count 2 given to the spacing decoration below.
        layoutManager = GridLayoutManager(context, 2)
        this.binding?.deviceList?.let {
            it.setHasFixedSize(true)
            it.addItemDecoration(SpacingItemDecoration(
                2,
                it.resources.getDimensionPixelSize(R.dimen.lobby_device_card_margin),
                true))
            it.setLayoutManager(layoutManager)
        }
    }

    fun refresh() {
        this.binding?.refreshLayout?.isRefreshing = true
        // Runs in viewModelScope on the view model's IO dispatcher, so the load is not cancelled
        // when this fragment's view goes away; with a null orgId the coroutine returns without
        // loading.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.getLobbyData(orgId ?: return@launch)
        }
    }
}
