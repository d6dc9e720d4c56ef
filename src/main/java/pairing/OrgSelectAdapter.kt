/*
 * Each organisation in orgs gets one row. Each created row view gets a ClickDispatcher built from
 * this adapter and the row's holder, and each bind points the holder at its organisation and shows
 * its name.
 */
package pairing

import account.ClickDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import life.roehl.home.R
import life.roehl.home.organization.OrgItem
import life.roehl.home.pair.OrgSelectListener

/**
 * The organisations SelectOrgActivity offers; a tap reports the row's organisation to listener.
 */
class OrgSelectAdapter(
    val orgs: List<OrgItem>,
    private val listener: OrgSelectListener
) : RecyclerView.Adapter<OrgSelectAdapter.OrgSelectViewHolder>() {

    class OrgSelectViewHolder(view: View, val listener: OrgSelectListener) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind. It is rebound as the holder is recycled, so a tap sees the
         * row's current organisation.
         */
        var org: OrgItem? = null
        val name: TextView = view.findViewById(R.id.text_org_name)
    }

    override fun getItemCount(): Int = orgs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_org, parent, false)
        return OrgSelectViewHolder(view, listener).also {
            // Set once per created view, not per bind, so a recycled row keeps a single click
            // handler.
            view.setOnClickListener(ClickDispatcher(this, it))
        }
    }

    override fun onBindViewHolder(holder: OrgSelectViewHolder, position: Int) {
        holder.org = orgs[position]
        holder.name.text = orgs[position].orgName
    }
}
