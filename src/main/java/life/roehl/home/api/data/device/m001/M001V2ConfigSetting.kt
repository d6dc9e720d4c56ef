/*
 * Holds one device's configuration as a mutable data class that can be passed as a Parcelable or
 * through Java serialization.
 */
package life.roehl.home.api.data.device.m001

import android.annotation.SuppressLint
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.device.Airflow

/**
 * Parcelize generates the CREATOR, so the lint warning is suppressed; every field defaults to null
 * except mode, which starts as MANUAL.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class M001V2ConfigSetting(
    var airflow: Airflow? = null,
    var auto: Boolean? = null,
    var productId: String? = null,
    var deviceName: String? = null,
    var fw: String? = null,
    var light: Boolean? = null,
    var mode: M001UserMode? = M001UserMode.MANUAL,
    var on: Boolean? = null,
    var ota: String? = null,
    var safetyLock: Boolean? = null,
    var scheduler: Boolean? = null,
    var speaker: Boolean? = null,
    var timerOffRemains: Int? = null
) : Parcelable, Serializable
