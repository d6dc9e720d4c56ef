package life.roehl.home.api.data.device.scheduler

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as SerialName

/**
 * <ol>
 * <li>SunDay -> 0
 * <li>Monday -> 1
 * <li>Tuesday -> 2
 * <li>WednesDay -> 3
 * <li>ThursDay -> 4
 * <li>Friday -> 5
 * <li>Saturday -> 6
 * </ol>
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class WeekData(
    // Day of the week [SUN TO SAT]
    @SerialName("0") val sun: Boolean = false,
    @SerialName("1") val mon: Boolean = false,
    @SerialName("2") val tue: Boolean = false,
    @SerialName("3") val wed: Boolean = false,
    @SerialName("4") val thu: Boolean = false,
    @SerialName("5") val fri: Boolean = false,
    @SerialName("6") val sat: Boolean = false,
) : Parcelable
