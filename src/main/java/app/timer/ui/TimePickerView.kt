package app.timer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker

/**
 * Time picker of the timer dialog, set from and read as an "HH:mm" text.
 */
class TimePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TimePicker(context, attrs) {

    /** An empty or unreadable time leaves the picker as it is. */
    fun setTime(time: String?, separator: String?) {
        val parts = time?.split(separator ?: ":") ?: return
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: return
        this.hour = hour
        this.minute = minute
    }

    fun getTime(separator: String?): String =
        "%02d%s%02d".format(hour, separator ?: ":", minute)
}
