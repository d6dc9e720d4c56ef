/*
 * A parcelable, mutable group of device switches, an airflow level and an ota string, with every
 * field defaulting to null. Its equals override covers only the setting fields.
 */
package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class M001ConfigSetting (
    var on: Boolean? = null,
    var auto: Boolean? = null,
    var safetyLock: Boolean? = null,
    var speaker: Boolean? = null,
    var light: Boolean? = null,
    var airflow: Int? = null,
    var scheduler: Boolean? = null,
    var ota: String? = null
) : Parcelable {

    // Compares the settings only; ota is left out
    override fun equals(other: Any?): Boolean {
        return if (other is M001ConfigSetting) {
            // Each field is nullable and compared with ==, so two nulls match, but airflow null
            // and airflow 0 count as different.
            other.on == on && other.auto == auto && other.safetyLock == safetyLock &&
                other.speaker == speaker && other.light == light && other.airflow == airflow &&
                other.scheduler == scheduler
        } else {
            // Any other type, and null, falls back to reference equality from Any, which is always
            // false here.
            super.equals(other)
        }
    }
}
