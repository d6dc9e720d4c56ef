package observers

import androidx.lifecycle.Observer
import life.roehl.home.api.data.device.timer.TimerData
import life.roehl.home.m001.DeviceHiddenActivity

/** Shows the device's auto-off time on the hidden entrances page. */
class TimerDataObserver(private val activity: DeviceHiddenActivity) : Observer<TimerData?> {
    override fun onChanged(value: TimerData?) {
        activity.updateTimerText(value)
    }
}
