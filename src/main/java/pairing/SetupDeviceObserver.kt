package pairing

import androidx.lifecycle.Observer
import life.roehl.home.R
import life.roehl.home.pair.PairStatus
import life.roehl.home.pair.SetupDeviceActivity

/**
 * SetupDeviceActivity's observer of its view model: variant 0 follows loading with the loading
 * dialog, variant 1 shows each pairing error in the error dialog.
 */
class SetupDeviceObserver(
    private val activity: SetupDeviceActivity,
    private val variant: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (variant) {
            0 -> if (value == true) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            else -> {
                val message = when (value as? PairStatus ?: return) {
                    PairStatus.DEVICE_NOT_FOUND -> R.string.pair_error_device_not_found
                    PairStatus.DEVICE_DISCONNECT -> R.string.pair_error_device_disconnect
                    PairStatus.DEVICE_REGISTERED -> R.string.pair_error_device_registered
                    PairStatus.UNKNOWN -> R.string.pair_error_unknown
                }
                activity.showErrorDialog(activity.getString(message))
            }
        }
    }
}
