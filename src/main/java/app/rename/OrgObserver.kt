package app.rename

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import life.roehl.home.R
import life.roehl.home.organization.OrgItem
import life.roehl.home.organization.OrgListActivity

/**
 * One observer class serves the three streams of OrgListViewModel, picked by kind: 0 the
 * organization items, 1 the refreshing flag, any other value the reorder mode (eventData).
 */
class OrgObserver(private val activity: OrgListActivity, private val kind: Int) : Observer<Any?> {

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                activity.orgListAdapter.orgs = value as List<OrgItem>
                activity.orgListAdapter.notifyDataSetChanged()
            }
            1 -> activity.binding.swipeOrgList.isRefreshing = value == true
            else -> {
                // In reorder mode the toggle reads "done" and pulling to refresh is off.
                val reordering = value == true
                activity.binding.textReorder.setText(if (reordering) R.string.label_complete else R.string.org_list_reorder)
                activity.binding.swipeOrgList.isEnabled = !reordering
                activity.orgListAdapter.notifyDataSetChanged()
            }
        }
    }
}
