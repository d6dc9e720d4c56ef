package life.roehl.home.organization

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.support.ViewUtils
import life.roehl.home.ViewIds

/**
 * OK of the saved message of RenameOrgActivity: answers "org_id" and the new "org_name" and closes
 * the screen.
 */
class SaveSuccessAction(private val activity: RenameOrgActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val name = activity.findViewCached(ViewIds.name) as EditText
        val intent = Intent()
        intent.putExtra("org_id", activity.intent.getStringExtra("org_id"))
        intent.putExtra("org_name", ViewUtils.normalize(name.text.toString()))
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
