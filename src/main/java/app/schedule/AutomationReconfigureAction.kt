package app.schedule

import android.view.View
import dialog.SimpleDialog

/**
 * "Reconfigure" on the schedule-automation conflict alert: closes the alert and leaves the sheet
 * open to change the schedule.
 */
class AutomationReconfigureAction(private val dialog: SimpleDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
