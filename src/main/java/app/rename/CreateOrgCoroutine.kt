/*
 * Creates an organization through the activity's org client, then refreshes the ID token, fetches
 * an org token for the new org and stores it in the session, and finally reports success on the
 * main thread. If createOrg throws, it shows an error toast instead and stops.
 */
package app.rename

import api.AuthToken.IdToken2
import app.userapi.OrgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.api.data.org.OrgInfo
import life.roehl.home.organization.CreateOrgActivity

internal class CreateOrgCoroutine(private val activity: CreateOrgActivity, private val orgName: String) {

    suspend operator fun invoke() {
        val orgId = try {
            val service = (activity.orgClient.service as OrgRepository).createOrg(OrgInfo(orgName = orgName), IdToken2)
            service
        } catch (e: Exception) {
            return withContext(Dispatchers.Main) { ShowErrorCoroutine(activity).invoke() }
        }
        // If the ID token refresh returns false, the method returns without showing any result.
        if (!withContext(Dispatchers.IO) { LoadOrgCoroutine(activity).invoke() }) return
        val token = activity.orgClient.refreshOrgToken(orgId)
        // A null org token is not stored, but the success result is still sent and the activity
        // finished.
        if (null != token) {
            activity.sessionManager.putOrgToken(orgId, token)
        }
        withContext(Dispatchers.Main) { ShowSuccessCoroutine(activity, orgName, orgId).invoke() }
    }

}
