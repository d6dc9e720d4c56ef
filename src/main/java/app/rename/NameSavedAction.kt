package app.rename

import android.app.Activity
import android.content.Intent
import android.view.View
import life.roehl.home.organization.RenameDeviceActivity

/**
 * OK of the success message: returns the new nickname ("device_nickname") to the caller and closes
 * the screen.
 */
class NameSavedAction(private val activity: RenameDeviceActivity, private val nickname: String) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("device_nickname", nickname))
        activity.finish()
    }
}
