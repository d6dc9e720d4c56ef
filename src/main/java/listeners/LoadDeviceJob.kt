package listeners

import app.binding.BindDeviceBinding
import android.widget.TextView
import app.support.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.pair.wifi.BindDeviceFragment

/**
 * Loads the Wi-Fi passwords stored after earlier setups (SSID to password) and, whenever the SSID
 * field shows one of those networks while the password field is empty, fills in its password.
 * Runs on the IO dispatcher; the views are touched on the main thread.
 */
class LoadDeviceJob(
    private val fragment: BindDeviceFragment,
    private val binding: BindDeviceBinding
) {
    suspend fun execute() {
        val saved = fragment.wifiPasswordStore.getMap(WIFI_PASSWORDS) ?: return
        withContext(Dispatchers.Main) {
            val fill = { ssid: CharSequence ->
                val password = saved[ssid.toString()]
                if (password != null && binding.pwd.text.isNullOrEmpty()) binding.pwd.setText(password)
            }
            fill(binding.editSsid.text)
            ViewUtils.afterTextChanged(binding.editSsid as TextView, fill)
        }
    }

    companion object {
        /** Storage key of the map SSID to password that ResultCallback saves on success. */
        const val WIFI_PASSWORDS = "WIFI_PASSWORD_MAP"
    }
}
