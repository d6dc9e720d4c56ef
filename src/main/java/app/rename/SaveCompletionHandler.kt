package app.rename

import life.roehl.home.organization.RenameDeviceActivity

/**
 * Runs when the save job ends, also when it fails or is cancelled: no loading dialog stays open.
 */
class SaveCompletionHandler(private val activity: RenameDeviceActivity) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        activity.runOnUiThread { activity.dismissLoadingDialog() }
    }
}
