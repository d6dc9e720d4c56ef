package ii

import life.roehl.home.pair.wifi.BindDeviceFragment

/** The SSID picker's choice: the picked network goes into the SSID field. */
class ValueSelectedHandler(
    private val fragment: BindDeviceFragment,
    private val ssidList: List<String?>?
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val ssid = ssidList?.getOrNull(index) ?: return
        fragment.binding?.editSsid?.setText(ssid)
        fragment.updateConfirmButton(fragment.deviceResetWifi)
    }
}
