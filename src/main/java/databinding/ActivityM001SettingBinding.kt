package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * View binding of the device settings page (activity_m001_setting): the contract, device id,
 * firmware, light and mute cards, with the nickname on top. Built by the screen with the views it
 * finds by id.
 */
class ActivityM001SettingBinding(
    @JvmField val root: ScrollView,
    @JvmField val contractCard: View,
    @JvmField val uuidCard: View,
    @JvmField val fwCard: View,
    @JvmField val lightCard: View,
    @JvmField val muteCard: View,
    @JvmField val deviceNicknameTextView: TextView,
    @JvmField val lightImageView: ImageView,
    @JvmField val muteImageView: ImageView,
    @JvmField val contractLabelView: TextView,
    @JvmField val uuidView: TextView,
    @JvmField val uuidLabelView: TextView,
    @JvmField val nicknameView: TextView,
    @JvmField val fwView: TextView,
    @JvmField val fwLabelView: TextView,
    @JvmField val lightView: TextView,
    @JvmField val muteView: TextView,
    @JvmField val stopDateView: TextView,
    @JvmField val topLineView: View,
    @JvmField val bottomLineView: View,
)
