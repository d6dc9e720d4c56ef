package life.roehl.home.organization

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import api.APIOrgClient
import api.updateOrgName
import app.support.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.ViewIds
import life.roehl.home.api.data.RoehlResponse

/**
 * Save of RenameOrgActivity: a name of 1 to 20 characters is saved as the organization's name,
 * then RenameOrgActivity.showSaveResult tells how it went. An unchanged name counts as saved
 * without a request.
 */
class SaveClickListener(
    private val activity: RenameOrgActivity,
    private val orgName: String,
    private val orgId: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val field = activity.findViewCached(ViewIds.name) as EditText
        if (!ViewUtils.validateLength(field, activity, 20)) return
        val newName = ViewUtils.normalize(field.text.toString())
        activity.showLoadingDialog()
        if (newName == orgName) {
            RenameOrgActivity.showSaveResult(activity, true)
            return
        }
        activity.lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                activity.getKoin().get<APIOrgClient>().updateOrgName(newName, orgId)
            }
            RenameOrgActivity.showSaveResult(activity, response is RoehlResponse.Success)
        }
    }
}
