package life.roehl.home.api.data.device.scheduler

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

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
    @SerializedName("0") val sun: Boolean = false,
    @SerializedName("1") val mon: Boolean = false,
    @SerializedName("2") val tue: Boolean = false,
    @SerializedName("3") val wed: Boolean = false,
    @SerializedName("4") val thu: Boolean = false,
    @SerializedName("5") val fri: Boolean = false,
    @SerializedName("6") val sat: Boolean = false,
) : Parcelable
