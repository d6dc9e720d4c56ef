/*
 * Runs the lobby screen. It binds the panel and toolbar views, wires their listeners, and drives
 * an activity-scoped LobbyViewModel that loads organizations and lobby data. onViewCreated
 * registers observers, then calls loadOrg, which refreshes the ID token before fetching all org
 * info; it also starts fetchAllLobbyData with isLoading raised. Changing organization goes through
 * switchOrg, which rebuilds the tab views and scrolls the pager only when the index changes, then
 * selectOrg swaps the background and loads that org's data. View access always goes through the
 * nullable binding, which exists only between onCreateView and onDestroyView.
 */
package life.roehl.home.lobby

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.PanelBinding
import com.bumptech.glide.Glide
import app.support.AvatarUrlHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.support.KeyValueStorage
import app.support.ViewUtils
import dialog.SimpleDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.HomeActivity
import life.roehl.home.R
import app.lobby.tasks.LoadingResetLambda
import app.lobby.tasks.LobbyMenuClickListener
import app.lobby.tasks.LobbyPageListener
import app.lobby.tasks.LobbyStateObserver
import app.lobby.tasks.LobbyViewModel
import app.lobby.tasks.OrgTabsAdapter
import app.lobby.tasks.PageChangeListener
import app.lobby.tasks.ReleaseNoteHandler
import app.notify.ClickHandler
import app.notify.NotificationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.di.BaseActivity
import account.LiveDataObserver
import toolbar.ToolbarBinding
import app.tutorial.TutorialHolder
import app.tutorial.TutorialIntroSheet
import app.tutorial.TutorialStepsFunction

class LobbyFragment : Fragment(), KoinComponent {

    /**
     * Obtained from the host activity's store, so any fragment of that activity using
     * activityViewModel gets this same instance and state.
     */
    val lobbyViewModel: LobbyViewModel by activityViewModel()
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so every use is null-safe
     * and does nothing while no view exists.
     */
    @JvmField var binding: PanelBinding? = null
    /**
     * Bound from the same root view as binding in onCreateView.
     */
    var menuBinding: ToolbarBinding? = null
    @JvmField var selectedOrgId: String? = null
    @JvmField var tabAdapter: OrgTabsAdapter? = null
    val messageViewModel: NotificationViewModel by activityViewModel()
    /**
     * This class only reads it, in updateMessageIcon, to pick between the unread and plain message
     * drawables.
     */
    @JvmField var hasUnreadMessage = false
    var orgDialogHelper: SimpleDialog? = null

    val accountStore: KeyValueStorage by inject()
    val tipStore: TutorialHolder by inject()

    // Loads the org's background image into the cross-fader's next view when the URL changes
    fun loadOrgBackground(orgId: String?) {
        // A null orgId, or an org missing from orgInfoMap, gives a null url; Glide then shows the
        // error drawable, so the plain background colour appears.
        val url = orgId?.let { lobbyViewModel.orgInfoMap[it]?.backgroundUrl }
        val crossFader = binding?.crossFader ?: return
        val ctx = crossFader.context
        val fallback = ContextCompat.getDrawable(ctx, R.color.colorHomeBackground)
        // The label holds the last URL requested, so repeated calls for the same org skip the
        // reload. It is set before loading, so a failed URL is not retried by a later call.
        if (crossFader.label == url) return
        crossFader.label = url
        // The image is loaded into the cross-fader's next view, and the listener created by the
        // cross-fader for that view receives the load outcome.
        val target = crossFader.nextView as? ImageView ?: return
        Glide.with(target).asDrawable().apply {
            load(url)
        }.listener(crossFader.ImageLoadListener(target))
            .error(fallback)
            .centerCrop()
            .into(target)
    }

    fun loadOrg() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loading overlay appears only when no org info is cached, so later reloads do not
            // cover the screen.
            if (lobbyViewModel.orgInfoMap.isNullOrEmpty()) {
                ViewUtils.showLoading(this@LobbyFragment)
            }
            val isSuccess = withContext(lobbyViewModel.ioDispatcher) {
                lobbyViewModel.refreshIdToken()
            }
            // Pull-to-refresh stays enabled only when the token refresh failed and no tabs exist.
            // For example, a failure with 0 tabs enables it so the user can retry, and any success
            // disables it.
            binding?.refresher?.isEnabled =
                !isSuccess && binding?.tabs?.tabCount == 0
            if (!isSuccess) {
                binding?.refresher?.isRefreshing = false
                return@launch
            }
            // The fetch runs in viewModelScope, not the view's scope, so it keeps going if the
            // view is destroyed. This launch returns at once, so the outer job completes and hides
            // the loading overlay before the fetch ends.
            lobbyViewModel.viewModelScope
                .launch(lobbyViewModel.ioDispatcher) {
                    lobbyViewModel.fetchAllOrgInfo()
                }
        }.invokeOnCompletion { ViewUtils.hideLoading(this@LobbyFragment) }
    }

    fun scrollToTab(index: Int?) {
        if (index == null) return
        // Posting defers the change until the pager's pending layout has run. Selecting the tab as
        // well keeps the tab strip in step with the page, and false skips the scroll animation.
        binding?.pager?.post {
            binding?.pager?.setCurrentItem(index, false)
            binding?.tabs?.getTabAt(index)?.select()
        }
    }

    fun selectOrg(orgId: String) {
        loadOrgBackground(orgId)
        lobbyViewModel.viewModelScope.launch(lobbyViewModel.ioDispatcher) {
            lobbyViewModel.getLobbyData(orgId)
        }
    }

    fun switchOrg(orgId: String) {
        val newIndex = tabAdapter?.indexOfOrg(orgId)
        val currentIndex = binding?.pager?.currentItem
        // When the pager already shows that org's page, the tabs are left as they are, but
        // selectOrg still runs so the background and data are refreshed.
        if (currentIndex != newIndex) {
            updateTabs(newIndex)
            scrollToTab(newIndex)
        }
        selectOrg(orgId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK is handled, and CREATE_ORG wins if both extras are
        // true.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val isCreateWork = data?.getBooleanExtra("CREATE_ORG", false) ?: false
            val isAddDevice = data?.getBooleanExtra("ADD_DEVICE", false) ?: false
            if (isCreateWork) {
                loadOrg()
            } else if (isAddDevice) {
                // Without an org_id extra, nothing follows, not even the device-setup callback.
                val orgId = data?.getStringExtra("org_id") ?: return
                (activity as? HomeActivity)?.onDeviceSetupSuccess()
                switchOrg(orgId)
            }
        }
    }

    fun updateMessageIcon() {
        val icon = menuBinding?.messageIcon as ImageView? ?: return
        icon.setImageResource(
            if (hasUnreadMessage) R.drawable.ic_message_unread else R.drawable.ic_message
        )
    }

    /**
     * unSelectedIndex is the position to render as selected and to select; null renders every tab
     * unselected.
     */
    fun updateTabs(unSelectedIndex: Int?) {
        binding?.tabs?.apply {
            if (tabCount > 0) {
                for (i in 0 until tabCount) {
                    val tab = getTabAt(i) ?: continue
                    tab.setCustomView(null)
                    if (unSelectedIndex != null && i == unSelectedIndex) {
                        tab.setCustomView(tabAdapter?.createTabView(unSelectedIndex, true))
                        tab.select()
                    } else {
                        tab.setCustomView(tabAdapter?.createTabView(i, false))
                    }
                    // Each tab's container view is tagged with its position, so code holding that
                    // view can recover the index.
                    tab.customView?.let { (it.parent as View).tag = i }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lobby, container, false)
        val panelBinding = PanelBinding.bind(view)
        binding = panelBinding
        menuBinding = ToolbarBinding.bind(panelBinding.root)
        return panelBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        updateMessageIcon()
        // Re-shows the activity's banner if it is currently visible
        (activity as? BaseActivity)?.let { baseActivity ->
            if (baseActivity.disconnectionView?.isShown == true) {
                baseActivity.showDisconnectionView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner detach when the view is destroyed and are
        // registered again for each new view.
        lobbyViewModel.name.observe(viewLifecycleOwner, LobbyStateObserver(this, 1))
        lobbyViewModel.orgsAndInfo.observe(viewLifecycleOwner, LobbyStateObserver(this, 2))
        lobbyViewModel.isRefreshing.observe(viewLifecycleOwner, LiveDataObserver(this, lobbyViewModel))

        context?.let { ctx ->
            lobbyViewModel.viewModelScope.launch(lobbyViewModel.ioDispatcher) {
                lobbyViewModel.getGreeting(ctx)
            }
        }

        binding?.refresher?.setOnRefreshListener(LobbyPageListener(this, 0))

        binding?.pager?.registerOnPageChangeCallback(PageChangeListener(this))

        menuBinding?.let { toolbar ->
            (toolbar.messageIcon as ImageView).setOnClickListener(LobbyMenuClickListener(this, 0))
            (toolbar.moreIcon as ImageView).setOnClickListener(LobbyMenuClickListener(this, 1))
        }

        binding?.badge?.let { avatarView ->
            Glide.with(this)
                .load(AvatarUrlHelper.avatarUrl(lobbyViewModel.orgStore.getUserId() ?: ""))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_avatar)
                .circleCrop()
                .into(avatarView)
        }

        binding?.thumbnail?.setOnClickListener(LobbyMenuClickListener(this, 2))
        binding?.addButton?.setOnClickListener(LobbyMenuClickListener(this, 3))

        binding?.pager?.let { pager ->
            val observer = pager.viewTreeObserver
            // The listener fires on the first pre-draw pass, after layout, and removes itself, so
            // its body runs once per created view.
            observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // First layout: show the connection tutorial once, otherwise the menu tip and release notes
                    activity?.let { act ->
                        val tipStore = tipStore
                        val binding = binding
                        val scope = viewLifecycleOwner.lifecycleScope
                        // Each flag is written right after its content is shown, so the tutorial
                        // and the menu tip each appear at most once, even if the user never
                        // finishes them.
                        if (!tipStore.config.getBoolean("TUTORIAL_CONNECTION")) {
                            val guideSheet = TutorialIntroSheet()
                            guideSheet.showTutorial(
                                act.supportFragmentManager,
                                "GuideIntroPage",
                                TutorialStepsFunction(tipStore, act, binding, scope)
                            )
                            tipStore.config.putBoolean("TUTORIAL_CONNECTION", true)
                        } else {
                            if (!tipStore.config.getBoolean("LOBBY_MENU_UPPER_TIP_SHOWN")) {
                                try {
                                    // inflate throws if the stub was already inflated or detached.
                                    // The catch below covers that, and the flag is still set.
                                    val tipView = (binding?.secondCheck as ViewStub).inflate()
                                    tipView?.setOnClickListener(ClickHandler(tipView, tipStore, binding))
                                } catch (e: Exception) {
                                    // The tip is optional; a failed inflate only skips it
                                }
                                tipStore.config.putBoolean("LOBBY_MENU_UPPER_TIP_SHOWN", true)
                            }
                            // Release notes are handled only on this branch, so a first launch
                            // that shows the connection tutorial skips them.
                            ReleaseNoteHandler(act, tipStore.config, scope)
                        }
                    }
                    // The captured observer can become dead once the view tree replaces it; the
                    // listener is then removed from the pager's current observer. Returning true
                    // lets the frame draw.
                    if (observer.isAlive) {
                        observer.removeOnPreDrawListener(this)
                    } else {
                        pager.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }

        // The org load and the lobby data fetch below run at the same time, not one after the
        // other.
        loadOrg()

        // isLoading is raised before the fetch starts, and LoadingResetLambda is handed the job's
        // completion whether it succeeds or fails.
        lobbyViewModel.isLoading.value = true
        lobbyViewModel.viewModelScope.launch(lobbyViewModel.ioDispatcher) {
            lobbyViewModel.fetchAllLobbyData()
        }.invokeOnCompletion(LoadingResetLambda(lobbyViewModel))

        messageViewModel.notifications.observe(viewLifecycleOwner, LobbyStateObserver(this, 0))
    }
}
