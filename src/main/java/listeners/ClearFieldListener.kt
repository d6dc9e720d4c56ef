package listeners

import android.view.View
import app.binding.BindDeviceBinding

/** Clear icon of the Wi-Fi step: variant 0 empties the SSID field, any other the password. */
class ClearFieldListener(
    private val binding: BindDeviceBinding,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (variant == 0) binding.editSsid.setText("") else binding.pwd.setText("")
    }
}
