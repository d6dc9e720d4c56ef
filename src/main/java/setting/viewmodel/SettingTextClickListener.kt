package setting.viewmodel

import android.view.View
import android.widget.TextView
import life.roehl.home.m001.setting.M001SettingActivity
import life.roehl.home.util.AppUtils

/**
 * Copies the tapped value (0: device id, 1: firmware version) to the clipboard.
 */
class SettingTextClickListener(
    val activity: M001SettingActivity,
    private val textView: TextView,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.copyToClipboard(activity, textView.text)
    }
}
