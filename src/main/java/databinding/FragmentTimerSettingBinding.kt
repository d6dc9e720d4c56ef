/*
 * Binds an inflated timer-sheet view tree to typed fields. bind looks up each of the twelve child
 * views by its R.id and passes them, after the root, to the constructor in its parameter order. A
 * missing id ends binding at once with a NullPointerException that names the resource.
 */
package databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.timer.ui.TimePickerView
import life.roehl.home.R

/**
 * View binding of the timer sheet (fragment_timer_setting): title, close and confirm, the auto-off
 * row with its switch, the time picker of the auto-off time, the batch texts and the loading
 * overlay.
 */
class FragmentTimerSettingBinding(
    @JvmField val root: View,
    @JvmField val buttonClose: View,
    @JvmField val buttonConfirm: TextView,
    @JvmField val textTitle: TextView,
    @JvmField val viewOff: View,
    @JvmField val textOffLabel: TextView,
    @JvmField val switchOff: CompoundButton,
    @JvmField val viewOffDivider: View,
    @JvmField val textOffBatchLabel: TextView,
    @JvmField val btnBatchCancel: TextView,
    @JvmField val groupAutoOff: Group,
    @JvmField val timePickerView: TimePickerView,
    @JvmField val viewBg: View,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): FragmentTimerSettingBinding {
            // T is inferred from the constructor parameter each call fills, so a view of another
            // class fails with a ClassCastException when it is passed in.
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the first missing id in this order is the
            // one reported.
            return FragmentTimerSettingBinding(
                root, find(R.id.button_close), find(R.id.button_confirm), find(R.id.text_title),
                find(R.id.view_off), find(R.id.text_off_label), find(R.id.switch_off),
                find(R.id.view_off_divider), find(R.id.text_off_batch_label), find(R.id.btn_batch_cancel),
                find(R.id.group_auto_off), find(R.id.time_picker_view), find(R.id.view_bg),
            )
        }
    }
}
