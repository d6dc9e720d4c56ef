package app.org.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import api.APIOrgClient
import api.ApiHelper
import api.AuthToken
import app.userapi.OrgRepository
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.organization.detail.OrgDetailActivity

/**
 * Confirm button of the delete dialog: deletes the organization. The outcome goes to the view
 * model's deleting flag (OrgDetailResultObserver shows it); loading ends either way.
 */
class DeleteOrgClickListener(
    private val activity: OrgDetailActivity,
    private val dialog: SimpleDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        val viewModel = activity.viewModel
        viewModel.loading.value = true
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val client = activity.getKoin().get<APIOrgClient>()
            val response = ApiHelper.safeApiCall {
                (client.service as OrgRepository).deleteOrg(viewModel.currentPolicy.orgId, AuthToken.IdToken2)
            }
            viewModel.deleting.postValue(response is RoehlResponse.Success)
        }.invokeOnCompletion { OrgDetailSaveErrorFunction(viewModel).invoke(it) }
    }
}
