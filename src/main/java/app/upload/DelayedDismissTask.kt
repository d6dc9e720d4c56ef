package app.upload

import app.di.BaseActivity

/**
 * Run on the UI thread when a picked avatar starts uploading: shows the loading dialog, which the
 * upload dismisses once it is done.
 */
class DelayedDismissTask(private val activity: BaseActivity) : Runnable {
    override fun run() {
        activity.showLoadingDialog()
    }
}
