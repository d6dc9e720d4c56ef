package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notify.ClickHandler
import life.roehl.home.R
import life.roehl.home.api.data.org.OrgData

/**
 * The lobby's org menu (LobbyMenuClickListener): the user's organisations, the current one
 * checked, above the rows for organisation settings, batch control and automations. Picking an
 * org hands its id to orgAdapter.onOrgSelected and closes the menu.
 */
class OrgMenuDialog(
    context: Context,
    selectedOrgId: String?,
    orgs: List<OrgData>
) : Dialog(context, R.style.DefaultDialog) {

    @JvmField val orgAdapter = ItemAdapter(this, selectedOrgId, orgs)

    init {
        setContentView(R.layout.dialog_org_menu)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<RecyclerView>(R.id.recycler_org_menu).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = orgAdapter
        }
    }

    class ItemAdapter(
        private val dialog: OrgMenuDialog,
        private val selectedOrgId: String?,
        private val orgs: List<OrgData>
    ) : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

        /** Receives the id of the org picked in the menu. */
        @JvmField var onOrgSelected: ((String) -> Unit)? = null

        /** Run by a row's click (ClickHandler) before the menu is dismissed. */
        @JvmField val onItemClick: (OrgData) -> Unit = { onOrgSelected?.invoke(it.orgId) }

        inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
            lateinit var item: OrgData
            val nameText: TextView = view.findViewById(R.id.text_org_name)
            val checkIcon: View = view.findViewById(R.id.image_check)
        }

        override fun getItemCount(): Int = orgs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_org_menu, parent, false)
            return ItemHolder(view).also { view.setOnClickListener(ClickHandler(this, it, dialog)) }
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val org = orgs[position]
            holder.item = org
            holder.nameText.text = org.orgName
            holder.checkIcon.visibility = if (org.orgId == selectedOrgId) View.VISIBLE else View.INVISIBLE
        }
    }
}
