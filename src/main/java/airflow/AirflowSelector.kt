package airflow

import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.Group
import app.binding.FanSettingsBindingBase
import life.roehl.home.api.data.device.m001.M001UserMode

/**
 * Drives the airflow panel (airflow_panel): the fan speed bar sets a manual level from 1 to 11,
 * and the auto, sleep and strong modes are picked by tapping their group. The panel shows the
 * chosen mode as selected. Changes made by the user go to the [ControlListener]; changes made by
 * the app ([setSelection], [updateState]) do not report a choice.
 */
class AirflowSelector(
    @JvmField val binding: FanSettingsBindingBase,
    private val listener: ControlListener,
) {
    interface ControlListener {
        /** The level shown while the bar moves (also when the app sets it). */
        fun onAirflowChanged(level: Int)

        /** A mode and level the user chose. */
        fun onModeChanged(mode: M001UserMode, level: Int)
    }

    private var mode: M001UserMode = M001UserMode.MANUAL
    private var level: Int = MIN_LEVEL
    private var updating = false

    init {
        binding.airflowBar.max = MAX_LEVEL - MIN_LEVEL
        binding.airflowBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (updating) return
                level = progress + MIN_LEVEL
                listener.onAirflowChanged(level)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                choose(M001UserMode.MANUAL, seekBar.progress + MIN_LEVEL)
            }
        })
        onGroupClick(binding.autoGroup) { choose(M001UserMode.AUTO, level) }
        onGroupClick(binding.sleepGroup) { choose(M001UserMode.SLEEP, SLEEP_LEVEL) }
        onGroupClick(binding.strongGroup) { choose(M001UserMode.STRONG, MAX_LEVEL) }
    }

    private fun choose(mode: M001UserMode, level: Int) {
        setSelection(mode, level)
        listener.onModeChanged(mode, level)
    }

    /**
     * Shows a mode and level without reporting a choice.
     */
    fun setSelection(mode: M001UserMode, level: Int) {
        this.mode = mode
        this.level = level
        updating = true
        binding.airflowBar.progress = (level - MIN_LEVEL).coerceIn(0, MAX_LEVEL - MIN_LEVEL)
        updating = false
        setGroupSelected(binding.autoGroup, mode == M001UserMode.AUTO)
        setGroupSelected(binding.sleepGroup, mode == M001UserMode.SLEEP)
        setGroupSelected(binding.strongGroup, mode == M001UserMode.STRONG)
        binding.airflowBar.isSelected = mode == M001UserMode.MANUAL
    }

    /**
     * Shows the device's current mode and level; the panel only takes input while the device is on.
     */
    fun updateState(mode: M001UserMode, level: Int, on: Boolean) {
        setSelection(mode, level)
        listener.onAirflowChanged(level)
        setEnabled(on)
    }

    fun setEnabled(enabled: Boolean) {
        binding.airflowBar.isEnabled = enabled
        for (group in listOf(binding.autoGroup, binding.sleepGroup, binding.strongGroup)) {
            groupViews(group).forEach {
                it.isEnabled = enabled
                it.alpha = if (enabled) 1f else DISABLED_ALPHA
            }
        }
    }

    private fun groupViews(group: Group): List<View> {
        val parent = group.parent as? View ?: return emptyList()
        return group.referencedIds.map { parent.findViewById<View>(it) }.filterNotNull()
    }

    private fun setGroupSelected(group: Group, selected: Boolean) {
        groupViews(group).forEach { it.isSelected = selected }
    }

    private fun onGroupClick(group: Group, action: () -> Unit) {
        groupViews(group).forEach { view -> view.setOnClickListener { if (it.isEnabled) action() } }
    }

    companion object {
        const val MIN_LEVEL = 1
        const val MAX_LEVEL = 11

        /** Sleep runs the fan below level 1, as the batch controls send it (Airflow(5)). */
        const val SLEEP_LEVEL = 0

        const val DISABLED_ALPHA = 0.4f
    }
}
