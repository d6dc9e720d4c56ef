package listener

import android.view.View
import android.widget.CompoundButton
import life.roehl.home.databinding.FragmentScheduleSettingBinding

/**
 * The repeat switch of the schedule sheet: the row of days shows only while it is on.
 */
class RepeatCheckedListener(private val binding: FragmentScheduleSettingBinding) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        binding.layoutRepeat.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
}
