/*
 * Handles a click on the org list screen, choosing the action by the index given at construction.
 * Index 0 restarts HomeActivity in a fresh task. Index 1 flips the view model's eventData, and
 * when it turns it off with org items present, publishes them and saves their order on the IO
 * dispatcher. Any other index opens CreateOrgActivity for a result with request code 1.
 */
package app.rename

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.organization.CreateOrgActivity
import life.roehl.home.organization.OrgListActivity

internal class OrgListClickListener(private val listActivity: OrgListActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (0 == index) {
            return listActivity.run { startActivity(Intent(this, HomeActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }) }
        }
        if (1 == index) {
            return listActivity.viewModel.run {
                // A null eventData is treated like false, so the click sets it to true.
                if (eventData.value == true) {
                    eventData.value = false
                    if (!orgItems.isNullOrEmpty()) {
                        orgItemsData.value = orgItems
                        viewModelScope.launch(ioDispatcher) { updateOrgOrder() }
                    }
                } else {
                    eventData.value = true
                }
            }
        }
        listActivity.startActivityForResult(Intent(listActivity, CreateOrgActivity::class.java), 1)
    }

}
