/*
 * Gives each day of the week an integer code from 0 for Sunday to 6 for Saturday, with helpers
 * that test a list of days. The group checks first turn the list into a set, so repeated days are
 * counted once, and from turns a code back into a day.
 */
package life.roehl.home.api.data.device.scheduler

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
enum class Weekday(val type: Int) : Parcelable {
    SUN(0), MON(1), TUE(2), WED(3), THU(4), FRI(5), SAT(6);

    companion object {
        fun hasSunday(days: List<Weekday>) = days.isNotEmpty() && days.contains(SUN)
        fun hasMonday(days: List<Weekday>) = days.isNotEmpty() && days.contains(MON)
        fun hasTuesday(days: List<Weekday>) = days.isNotEmpty() && days.contains(TUE)
        fun hasWednesday(days: List<Weekday>) = days.isNotEmpty() && days.contains(WED)
        fun hasThursday(days: List<Weekday>) = days.isNotEmpty() && days.contains(THU)
        fun hasFriday(days: List<Weekday>) = days.isNotEmpty() && days.contains(FRI)
        fun hasSaturday(days: List<Weekday>) = days.isNotEmpty() && days.contains(SAT)
        /**
         * Example: [MON, TUE, WED, THU, FRI, MON] becomes a set of five days without SUN or SAT,
         * so this returns true.
         */
        fun isAllWorkDay(days: List<Weekday>) = days.toSet().let {
            it.size == 5 && !it.contains(SUN) && !it.contains(SAT)
        }
        fun isWeekend(days: List<Weekday>) = days.toSet().let {
            it.size == 2 && it.contains(SUN) && it.contains(SAT)
        }
        /**
         * Repeats are dropped, so seven entries that include a repeat leave fewer than seven days
         * and return false.
         */
        fun isEveryDay(days: List<Weekday>) = days.toSet().size == 7
        // Unknown or null types fall back to Sunday
        fun from(type: Int?) = values().firstOrNull { it.type == type } ?: SUN
    }
}
