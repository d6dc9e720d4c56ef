/*
 * Hands the new org's name and id back as RESULT_OK extras "org_name" and "org_id", then finishes
 * the activity, ending the request started with code 1.
 */
package app.rename

import android.app.Activity
import android.content.Intent
import life.roehl.home.organization.CreateOrgActivity

internal class ShowSuccessCoroutine(private val activity: CreateOrgActivity, private val orgName: String, private val orgId: String) {

    suspend operator fun invoke() {
        val intent = Intent()
        intent.putExtra("org_name", orgName)
        intent.putExtra("org_id", orgId)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
