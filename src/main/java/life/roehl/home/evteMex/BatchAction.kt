package life.roehl.home.evteMex

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The action to be batch applied to multiple devices.
 */
@SuppressLint("ParcelCreator")
@Parcelize
enum class BatchAction: Parcelable {
    /**
     * Most actions come in pairs that turn a setting on or off, or open or clear it.
     */
    POWER_ON,
    POWER_OFF,
    SAFETY_LOCK_ON,
    SAFETY_LOCK_OFF,
    MODE_AUTO,
    MODE_SLEEP,
    MODE_STRONG,
    TIMER_OPEN,
    TIMER_CLEAR,
    SCHEDULER_OPEN,
    SCHEDULER_CLEAR
}
