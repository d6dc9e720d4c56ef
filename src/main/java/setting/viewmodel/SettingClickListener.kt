/*
 * Handles clicks on the settings screen by action code: 0 navigates away, 1 and 2 flip light or
 * speaker in the loaded setting, and any other code copies the device id text to the clipboard.
 */
package setting.viewmodel

import android.view.View
import life.roehl.home.m001.setting.M001SettingActivity
import life.roehl.home.util.AppUtils
import navigation.ActivityNavigator

class SettingClickListener(
    val activity: M001SettingActivity,
    action: Int
) : View.OnClickListener {
    val action: Int = action

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ActivityNavigator.navigate(activity)
            }

            1 -> {
                val viewModel = activity.viewModel
                // The new value is the opposite of the image view's current selected state.
                val enabled = !activity.binding!!.lightImageView.isSelected
                val setting = viewModel!!.settingState.value
                if (setting != null) {
                    setting.light = enabled
                    // The same object is changed in place and set again so that LiveData notifies
                    // observers before the update is sent; nothing happens when no setting is
                    // loaded.
                    viewModel.settingState.value = setting
                    viewModel.emitM001V2ConfigSettingAction(setting)
                }
            }

            2 -> {
                val viewModel = activity.viewModel
                val enabled = !activity.binding!!.muteImageView.isSelected
                val setting = viewModel!!.settingState.value
                if (setting != null) {
                    setting.speaker = enabled
                    viewModel.settingState.value = setting
                    viewModel.emitM001V2ConfigSettingAction(setting)
                }
            }

            else -> {
                val deviceId = activity.binding!!.uuidView.text
                AppUtils.copyToClipboard(activity, deviceId)
            }
        }
    }
}
