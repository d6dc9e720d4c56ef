/*
 * Holds nullable ambient readings, with temperature and humidity as floats and the others as
 * strings.
 */
package life.roehl.home.api.data.m001.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class M001Ambiance(
    var infrared: String?,
    var temp: Float?,
    var hum: Float?,
    var pm: String?,
    var hepa: String?,
    var voc: String?,
) : Parcelable
