package observers

import androidx.lifecycle.Observer
import life.roehl.home.m001.DeviceHiddenActivity

/** Shows the loading indicator of the hidden entrances page while its data loads. */
class DeviceLoadingObserver(private val activity: DeviceHiddenActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.showLoadingDialog() else activity.dismissLoadingDialog()
    }
}
