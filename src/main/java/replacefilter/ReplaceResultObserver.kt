package replacefilter

import android.app.Activity
import androidx.lifecycle.Observer
import life.roehl.home.R
import life.roehl.home.m001.filter.ReplaceFilterActivity

/** A sent application is confirmed, and the screen closes with RESULT_OK. */
class ReplaceResultObserver(private val activity: ReplaceFilterActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        activity.setResult(Activity.RESULT_OK)
        activity.showMessageDialog(R.string.m001_filter_apply_success)
    }
}
