/*
 * Loads the contract list in a coroutine when the screen is created and shows either the list or
 * an empty-state section. getContracts runs on the IO dispatcher, and the views are then updated
 * back on the main thread. A tapped row's contract id goes to openContractDetail, which opens
 * ContractDetailActivity.
 */
package life.roehl.home.account.contract

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.BaseActivity2
import contracts.ContractAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.contract.Contract
import api.DeviceApi
import api.getContracts

class ContractListActivity : BaseActivity2() {
    private val repository: DeviceApi by lazy { DeviceApi() }
    private lateinit var contracts: List<Contract>
    private lateinit var adapter: ContractAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_contract_list)
        setToolbarTitle(R.string.contract_list_title)
        setupBackNavigation()

        val emptyView = findViewById<View>(R.id.sec_empty)
        val listView = findViewById<RecyclerView>(R.id.contract_list)
        lifecycleScope.launch {
            showLoadingDialog()
            // withContext suspends until getContracts returns, so contracts is assigned before the
            // isEmpty check reads it.
            contracts = withContext(Dispatchers.IO) {
                repository.getContracts()
            }
            if (contracts.isEmpty()) {
                listView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            } else {
                listView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                // The adapter is created only when there is at least one contract, so with an
                // empty result the adapter field stays uninitialized.
                adapter = ContractAdapter(this@ContractListActivity, contracts) { contractId ->
                    openContractDetail(contractId)
                }
                listView.adapter = adapter
            }
            dismissLoadingDialog()
        }
    }

    private fun openContractDetail(contractId: String) {
        startActivity(Intent(this, ContractDetailActivity::class.java).apply {
            // ContractDetailActivity reads the id from the "contract_id" extra key.
            putExtra("contract_id", contractId)
        })
    }
}
