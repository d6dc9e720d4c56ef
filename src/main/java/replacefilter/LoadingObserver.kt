package replacefilter

import androidx.lifecycle.Observer
import life.roehl.home.m001.filter.ReplaceFilterActivity

/** Shows the loading indicator of the replacement filter screen while a request runs. */
class LoadingObserver(private val activity: ReplaceFilterActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.showLoadingDialog() else activity.dismissLoadingDialog()
    }
}
