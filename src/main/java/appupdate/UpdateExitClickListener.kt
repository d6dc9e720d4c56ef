/*
 * Closes the update screen: when the config asks to exit on close, every app task is finished and
 * removed; otherwise only this activity finishes.
 */
package appupdate

import android.app.ActivityManager
import android.content.Context
import android.view.View
import core.App
import ui.UpdateAppActivity

class UpdateExitClickListener(
    val activity: UpdateAppActivity,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clearTasks = activity.updateConfig.exitAppOnClose
        if (clearTasks) {
            val context = App.context
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.appTasks.forEach { task ->
                task.finishAndRemoveTask()
            }
        }
        // Finishing is skipped after clearing, since removing the tasks already ends this
        // activity.
        if (!clearTasks) {
            activity.finish()
        }
    }
}
