package listeners

import account.ClickDispatcher
import android.widget.TextView
import dialog.SimpleDialog
import life.roehl.home.R
import life.roehl.home.pair.wifi.BindDeviceFragment

/**
 * The end of the Wi-Fi step (success, retry allowed). It closes the "connecting" dialog. On
 * success the network's password is kept for the next setup and the activity returns RESULT_OK;
 * on failure a dialog says whether to check the password and try again or that the device did
 * not answer in time.
 */
class ResultCallback(private val fragment: BindDeviceFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(success: Boolean, retry: Boolean) {
        fragment.dialog?.dismiss()
        fragment.dialog = null
        val activity = fragment.activity ?: return
        val binding = fragment.binding
        if (success) {
            if (binding != null) {
                val storage = fragment.wifiPasswordStore
                val saved = storage.getMap(LoadDeviceJob.WIFI_PASSWORDS)?.toMutableMap() ?: mutableMapOf()
                saved[binding.editSsid.text.toString()] = binding.pwd.text?.toString() ?: ""
                storage.putMap(LoadDeviceJob.WIFI_PASSWORDS, saved)
            }
            ClickDispatcher(activity, fragment).onClick(fragment.requireView())
        } else {
            val dialog = SimpleDialog(activity)
            dialog.findViewById<TextView>(R.id.txt_message).text = activity.getString(
                if (retry) R.string.pair_wifi_error_retry else R.string.pair_wifi_error_timeout
            )
            dialog.setPositiveButton()
            dialog.show()
        }
    }
}
