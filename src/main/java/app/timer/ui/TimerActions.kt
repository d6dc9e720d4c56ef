package app.timer.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import life.roehl.home.api.data.device.EvteMexDevice
import life.roehl.home.api.data.device.timer.TimerData

/**
 * Sets the dialog up for one device (org id and device id) or for a batch of devices.
 */
fun TimerViewModel.init(
    devices: List<*> = emptyList<Any>(),
    date: String? = null,
    time: String? = null,
    timeSeparator: String? = null,
) {
    this.devices = devices.filterIsInstance<EvteMexDevice>()
    selectedDate = date
    selectedTime = time
    timeSeparator?.let { this.timeSeparator = it }
}

/** The auto-off time shown by the picker ("HH:mm"), or null while auto-off is switched off. */
fun TimerViewModel.setZoneState(time: String?) {
    zoneState.value = time
}

/**
 * Sends the chosen auto-off time: for the batch, to every device; for one device, as its timer,
 * or clears its timer when auto-off is switched off.
 */
fun TimerViewModel.confirmTimer(isBatch: Boolean) {
    val time = zoneState.value
    viewModelScope.launch(ioDispatcher) {
        when {
            isBatch -> SetBatchTimerAction(this@confirmTimer, time).invoke()
            time.isNullOrEmpty() -> DeleteOffTimeAction(this@confirmTimer).invoke()
            else -> UpdateOffTimeAction(this@confirmTimer, TimerData(selectedTime, null, time)).invoke()
        }
    }.invokeOnCompletion(ResetLoadingOnErrorA(this))
}
