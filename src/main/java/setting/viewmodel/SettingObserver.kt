/*
 * Draws the settings screen's LiveData states into M001SettingActivity's views. One class serves
 * four states, and the index given when it is built picks which branch every change takes. The
 * same value type can mean different things, so each branch casts its value itself.
 */
package setting.viewmodel

import android.widget.TextView
import androidx.lifecycle.Observer
import dialog.SimpleDialog
import life.roehl.home.R
import life.roehl.home.api.data.contract.Contract
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.m001.setting.M001SettingActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One observer for the settings screen's states; index picks the state: 0 loading, 1 the device
 * setting (light and mute switches), 2 the contract (its stop date), 3 a failed update.
 */
class SettingObserver(val activity: M001SettingActivity, val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A change that arrives before the binding exists, or after it is cleared, is dropped.
        val binding = activity.binding ?: return
        when (index) {
            0 -> if (value == true) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            // A value of another type or null leaves the switches as they are. A null light or
            // speaker flag shows as not selected.
            1 -> (value as? M001V2ConfigSetting)?.let {
                binding.lightImageView.isSelected = it.light == true
                binding.muteImageView.isSelected = it.speaker == true
            }
            // A missing contract or stop date shows a hyphen. A date is printed as yyyy/MM/dd with
            // the US locale.
            2 -> binding.stopDateView.text = (value as? Contract)?.stoppedAt
                ?.let { SimpleDateFormat("yyyy/MM/dd", Locale.US).format(it) }
                ?: activity.getString(R.string.hyphen)
            else -> if (value != null) SimpleDialog(activity).apply {
                // Only a non-null value opens the dialog, so clearing the error state shows
                // nothing.
                findViewById<TextView>(R.id.txt_message).text = activity.getString(R.string.device_setting_update_failed)
                show()
            }
        }
    }
}
