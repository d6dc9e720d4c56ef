/*
 * Lists contracts in a RecyclerView, one item_contract row each, and reports a tapped row's
 * contract id. Each bind stores the contract on its holder, and the single click listener made in
 * onCreateViewHolder reads it at tap time, so recycled rows report what they currently show.
 */
package contracts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import life.roehl.home.R
import life.roehl.home.api.data.contract.Contract

/**
 * Rows of ContractListActivity (item_contract): the device's name, the contract id and status. A
 * tap hands the contract id to onContractClick. (ng.ContractAdapter is this class.)
 */
class ContractAdapter(
    private val context: Context,
    var contracts: List<Contract>,
    val onContractClick: (String) -> Unit,
) : RecyclerView.Adapter<ContractAdapter.ContractViewHolder>() {

    class ContractViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var contract: Contract? = null
        val nameText: TextView = view.findViewById(R.id.text_contract_name)
        val idText: TextView = view.findViewById(R.id.text_contract_id)
        val statusText: TextView = view.findViewById(R.id.text_contract_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val holder = ContractViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_contract, parent, false)
        )
        // Reads holder.contract at tap time, not at creation; a tap before any bind, or on a
        // contract with a null id, does nothing.
        holder.itemView.setOnClickListener { holder.contract?.id?.let { onContractClick(it) } }
        return holder
    }

    override fun onBindViewHolder(holder: ContractViewHolder, position: Int) {
        val contract = contracts[position]
        holder.contract = contract
        // Falls back from nickname to asset name to the contract's default name for this context,
        // taking the first that is not null.
        holder.nameText.text = contract.nickname ?: contract.assetName ?: contract.getDefaultName(context)
        holder.idText.text = contract.id
        // A null status shows as empty text.
        holder.statusText.text = contract.status?.value.orEmpty()
    }

    override fun getItemCount(): Int = contracts.size
}
