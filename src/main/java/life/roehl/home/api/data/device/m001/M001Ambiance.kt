/*
 * Parcelable snapshot of air readings: infrared, temperature and humidity as nullable numbers, the
 * rest as nullable strings.
 */
package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class M001Ambiance(
    var infrared: String?,
    var temp: Float?,
    var hum: Float?,
    var pm: String?,
    var hepa: String?,
    var voc: String?
):Parcelable
