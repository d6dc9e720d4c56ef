package app.rename

import android.view.View
import app.support.ViewUtils
import life.roehl.home.organization.CreateOrgActivity

/**
 * kind 0: a tap beside the field hides the keyboard; any other kind clears the name field.
 */
class CreateOrgClickListener(private val activity: CreateOrgActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            ViewUtils.hideKeyboard(activity)
        } else {
            activity.editText?.text?.clear()
        }
    }
}
