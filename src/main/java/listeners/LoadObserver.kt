package listeners

import androidx.lifecycle.Observer
import life.roehl.home.pair.wifi.BindDeviceFragment
import pairing.SetupDeviceViewModel

/**
 * BindDeviceFragment's observer of its view model. Built with the flag first it observes
 * deviceInfo: once the device's info has come, the bind button's state is brought up to date.
 * Built with the fragment first it observes pairState: an error ends the "connecting" dialog so
 * the activity's error dialog is seen.
 */
class LoadObserver private constructor(
    private val fragment: BindDeviceFragment,
    private val resetWifi: Boolean,
    private val viewModel: SetupDeviceViewModel,
    private val variant: Int
) : Observer<Any?> {

    constructor(resetWifi: Boolean, viewModel: SetupDeviceViewModel, fragment: BindDeviceFragment) :
        this(fragment, resetWifi, viewModel, 0)

    constructor(fragment: BindDeviceFragment, resetWifi: Boolean, viewModel: SetupDeviceViewModel) :
        this(fragment, resetWifi, viewModel, 1)

    override fun onChanged(value: Any?) {
        if (value == null) return
        when (variant) {
            0 -> fragment.updateConfirmButton(resetWifi)
            else -> {
                fragment.dialog?.dismiss()
                fragment.dialog = null
            }
        }
    }
}
