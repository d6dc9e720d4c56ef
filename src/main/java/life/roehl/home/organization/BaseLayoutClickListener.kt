package life.roehl.home.organization

import android.view.View
import app.support.ViewUtils

/**
 * A tap beside the name field of RenameOrgActivity hides the keyboard.
 */
class BaseLayoutClickListener(private val activity: RenameOrgActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewUtils.hideKeyboard(activity)
    }
}
