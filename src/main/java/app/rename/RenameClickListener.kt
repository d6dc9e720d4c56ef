package app.rename

import android.view.View
import app.support.ViewUtils
import life.roehl.home.organization.RenameDeviceActivity

/**
 * kind 0 clears the name field; any other kind (a tap beside the field) hides the keyboard.
 */
class RenameClickListener(private val activity: RenameDeviceActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            activity.binding.deviceName.text?.clear()
        } else {
            ViewUtils.hideKeyboard(activity)
        }
    }
}
