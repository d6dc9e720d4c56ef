/*
 * Shows the org-creation failure toast; CreateOrgCoroutine calls it on the main thread when
 * createOrg throws.
 */
package app.rename

import app.support.ViewUtils
import life.roehl.home.R
import life.roehl.home.organization.CreateOrgActivity

internal class ShowErrorCoroutine(private val activity: CreateOrgActivity) {

    suspend operator fun invoke() {
        ViewUtils.showToast(activity, activity.getString(R.string.org_create_fail))
    }

}
