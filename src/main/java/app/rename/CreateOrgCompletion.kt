package app.rename

import life.roehl.home.organization.CreateOrgActivity

/**
 * Runs when the create job ends, however it ended: closes the loading dialog on the main thread.
 */
class CreateOrgCompletion(private val activity: CreateOrgActivity) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        activity.runOnUiThread { activity.dismissLoadingDialog() }
    }
}
