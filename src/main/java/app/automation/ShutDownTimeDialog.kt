package app.automation

import account.ClickDispatcher
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import life.roehl.home.R
import life.roehl.home.api.data.automation.ShutDownTime

/**
 * Picks when the automation's devices turn off again: never, half an hour, or one to three hours.
 * A tap on a row reports it through onTimeSelected and closes the dialog.
 */
class ShutDownTimeDialog(
    context: Context,
    private val selected: ShutDownTime?,
    private val onSelected: (ShutDownTime) -> Unit
) : Dialog(context, R.style.DefaultDialog) {

    private val options = linkedMapOf(
        R.string.time_never to ShutDownTime.NEVER,
        R.string.time_half_an_hour to ShutDownTime.HALF_HOUR,
        R.string.time_1_hour to ShutDownTime.ONE_HOUR,
        R.string.time_2_hour to ShutDownTime.TWO_HOURS,
        R.string.time_3_hour to ShutDownTime.THREE_HOURS
    )

    init {
        setContentView(R.layout.dialog_shutdown_time)
        val list = findViewById<LinearLayout>(R.id.layout_options)
        options.entries.forEach { entry ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_shutdown_time, list, false) as TextView
            row.setText(entry.key)
            row.isSelected = entry.value == (selected ?: ShutDownTime.NEVER)
            row.setOnClickListener(ClickDispatcher(this, entry))
            list.addView(row)
        }
    }

    fun onTimeSelected(time: ShutDownTime) {
        onSelected(time)
    }
}
