package listeners

import android.widget.CompoundButton
import life.roehl.home.pair.wifi.BindDeviceFragment

/** The rental box: ticking it or not changes whether the bind button is enabled. */
class ConfirmCheckListener(private val fragment: BindDeviceFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.updateConfirmButton(fragment.deviceResetWifi)
    }
}
