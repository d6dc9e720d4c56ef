package app.rename

import androidx.recyclerview.widget.RecyclerView
import life.roehl.home.organization.OrgItem

/**
 * What a row of OrgListAdapter reports: a tap on the organization, or a touch on its drag handle.
 */
interface OrgItemActionListener {
    fun onItemClick(item: OrgItem)

    fun onStartDrag(vh: RecyclerView.ViewHolder)
}
