package app.rename

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.ClickDispatcher
import androidx.recyclerview.widget.RecyclerView
import life.roehl.home.R
import life.roehl.home.organization.OrgItem

/**
 * The organizations of OrgListActivity. While the view model's eventData is true (reorder mode)
 * each row shows its drag handle instead of the arrow, and taps do not open the organization.
 */
class OrgListAdapter(
    val viewModel: OrgListViewModel,
    val listener: OrgItemActionListener
) : RecyclerView.Adapter<OrgListAdapter.OrgViewHolder>() {

    /** Replaced by OrgObserver; the same list the view model reorders. */
    var orgs: List<OrgItem> = emptyList()

    override fun getItemCount(): Int = orgs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgViewHolder =
        OrgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_org, parent, false))

    override fun onBindViewHolder(holder: OrgViewHolder, position: Int) {
        holder.bind(orgs[position])
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class OrgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewModel: OrgListViewModel get() = this@OrgListAdapter.viewModel
        val listener: OrgItemActionListener get() = this@OrgListAdapter.listener

        /** The organization last bound to this row. */
        var org: OrgItem? = null

        private val nameText: TextView = itemView.findViewById(R.id.text_org_name)
        private val countText: TextView = itemView.findViewById(R.id.text_device_count)
        private val dragHandle: View = itemView.findViewById(R.id.image_drag)
        private val gotoIcon: View = itemView.findViewById(R.id.image_goto)

        init {
            itemView.setOnClickListener(ClickDispatcher(this, this@OrgListAdapter))
            // A touch on the handle starts the drag at once.
            dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onStartDrag(this)
                false
            }
        }

        fun bind(item: OrgItem) {
            org = item
            nameText.text = item.orgName
            countText.text = itemView.context.getString(R.string.org_list_device_count, item.deviceCount ?: 0)
            val reordering = viewModel.eventData.value == true
            dragHandle.visibility = if (reordering) View.VISIBLE else View.GONE
            gotoIcon.visibility = if (reordering) View.GONE else View.VISIBLE
        }
    }
}
