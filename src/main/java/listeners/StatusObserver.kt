package listeners

import androidx.lifecycle.Observer
import account.ClickDispatcher
import life.roehl.home.pair.wifi.BindDeviceFragment

/**
 * BindDeviceFragment's observer of the Wi-Fi scan: variant 0 puts the SSID the phone is connected
 * to into the SSID field; variant 1 gives the list icon the scanned SSIDs to pick from.
 */
class StatusObserver(
    private val fragment: BindDeviceFragment,
    private val variant: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding ?: return
        when (variant) {
            0 -> {
                val ssid = value as? String ?: return
                binding.editSsid.setText(ssid)
                fragment.updateConfirmButton(fragment.deviceResetWifi)
            }
            else -> binding.imageWifiList.setOnClickListener(ClickDispatcher(fragment, value as? List<*>))
        }
    }
}
