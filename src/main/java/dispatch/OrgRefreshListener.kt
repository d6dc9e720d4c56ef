package dispatch

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import life.roehl.home.organization.OrgListActivity

/**
 * Pulling the organization list down reloads it.
 */
class OrgRefreshListener(private val activity: OrgListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.refresh()
    }
}
