/*
 * Each posted Int, a string resource id, goes straight to the activity's message dialog.
 */
package replacefilter

import androidx.lifecycle.Observer
import life.roehl.home.m001.filter.ReplaceFilterActivity

/** Shows why the application was refused. */
class ErrorMessageObserver(private val activity: ReplaceFilterActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.showMessageDialog(value)
    }
}
