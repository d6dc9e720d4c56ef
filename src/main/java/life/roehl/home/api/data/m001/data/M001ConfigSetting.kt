/*
 * Holds power and feature toggles plus an airflow integer, which default to off and zero when
 * omitted.
 */
package life.roehl.home.api.data.m001.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class M001ConfigSetting(
    var on: Boolean = false,
    var auto: Boolean = false,
    var safetyLock: Boolean = false,
    var speaker: Boolean = false,
    var light: Boolean = false,
    var airflow: Int = 0,
) : Parcelable
