/*
 * Reloads the fragment's orgs on swipe-to-refresh, and builds each tab's custom view from the
 * fragment's tab adapter.
 */
package app.lobby.tasks

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import life.roehl.home.lobby.LobbyFragment

class LobbyPageListener(
    val fragment: LobbyFragment,
    initialPagerIndex: Int,
) :
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onRefresh() {
        fragment.loadOrg()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = null
        tab.customView = fragment.tabAdapter?.createTabView(position, false)
        // Stores the position as the tag of the view's parent; nothing is tagged when the adapter
        // is null or returns no view.
        tab.customView?.let { (it.parent as View).tag = position }
    }
}
