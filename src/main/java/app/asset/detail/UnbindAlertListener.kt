/*
 * Click handler for the unbind confirmation. It starts UnbindDeviceCoroutine on the IO dispatcher
 * within the activity's lifecycle scope, then closes the dialog at once without waiting for the
 * unbind to finish.
 */
package app.asset.detail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dialog.SimpleDialog
import life.roehl.home.account.asset.AssetDeviceDetailActivity
import androidx.lifecycle.lifecycleScope

internal class UnbindAlertListener(
    private val activity: AssetDeviceDetailActivity,
    private val dialog: SimpleDialog,
) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { UnbindDeviceCoroutine(activity).run() }
        }
        dialog.dismiss()
    }
}
