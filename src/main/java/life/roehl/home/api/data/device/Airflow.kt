/*
 * Wraps a raw airflow value that converts to and from levels 1 to 11. Each level is written as a
 * raw value that reads back as the same level.
 */
package life.roehl.home.api.data.device

import android.annotation.SuppressLint
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Airflow(var value: Int?) : Parcelable, Serializable {
    /**
     * A null value or a raw value below 8 gives level 0. For example, 23 falls in 19..26 and gives
     * 3.
     */
    val airflowLevel: Int
        get() =
            when (value) {
                in 8..12 -> 1
                in 13..18 -> 2
                in 19..26 -> 3
                in 27..32 -> 4
                in 33..38 -> 5
                in 39..44 -> 6
                in 45..50 -> 7
                in 51..56 -> 8
                in 57..62 -> 9
                in 63..68 -> 10
                in 69..Int.MAX_VALUE -> 11
                else -> 0
            }

    fun setAirflow(level: Int) {
        value = getMappedAirflow(level)
    }

    /**
     * Any level outside 1..11 maps to 5, which reads back as level 0.
     */
    private fun getMappedAirflow(airflowMode: Int): Int =
        when (airflowMode) {
            1 -> 11
            2 -> 13
            3 -> 23
            4 -> 29
            5 -> 35
            6 -> 41
            7 -> 47
            8 -> 53
            9 -> 59
            10 -> 65
            11 -> 70
            else -> 5
        }
}
