package app.rename

import android.view.View
import life.roehl.home.organization.RenameDeviceActivity

/**
 * After each change of the name field: the clear icon shows only while the field holds text.
 */
class RenameTextWatcher(private val activity: RenameDeviceActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.binding.imageCancel.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
