/*
 * Refreshes the ID token through the activity's auth client; CreateOrgCoroutine stops when this
 * returns false.
 */
package app.rename

import life.roehl.home.organization.CreateOrgActivity

internal class LoadOrgCoroutine(private val activity: CreateOrgActivity) {

    suspend operator fun invoke(): Boolean {
        return activity.authClient.refreshIdToken()
    }

}
