package app.org.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import api.APIOrgClient
import api.ApiHelper
import api.AuthToken
import app.support.SessionManager
import app.userapi.OrgRepository
import dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.organization.detail.OrgDetailActivity

/**
 * Confirm button of the leave dialog: the session's user leaves the organization. The outcome goes
 * to the view model's saving flag (OrgDetailResultObserver shows it); loading ends either way.
 */
class LeaveOrgClickListener(
    private val activity: OrgDetailActivity,
    private val dialog: SimpleDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        val viewModel = activity.viewModel
        viewModel.loading.value = true
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val client = activity.getKoin().get<APIOrgClient>()
            val userId = activity.getKoin().get<SessionManager>().getUserId().orEmpty()
            val response = ApiHelper.safeApiCall {
                (client.service as OrgRepository).removeOrgUser(viewModel.currentPolicy.orgId, userId, AuthToken.IdToken2)
            }
            viewModel.saving.postValue(response is RoehlResponse.Success)
        }.invokeOnCompletion { OrgDetailSaveErrorFunction(viewModel).invoke(it) }
    }
}
