/*
 * Holds one device's on state, airflow and mode inside an automation, readable from JSON with the
 * id taken from the deviceId key.
 */
package life.roehl.home.api.data.automation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import life.roehl.home.api.data.device.Airflow
import life.roehl.home.api.data.device.DeviceType
import life.roehl.home.api.data.device.m001.M001UserMode

@SuppressLint("ParcelCreator")
@Parcelize
data class AutomationDevice(
    @SerializedName("deviceId") val id: String,
    val assetName: String?,
    val on: Boolean,
    val airflow: Airflow? = null,
    val mode: M001UserMode? = M001UserMode.AUTO
) : Parcelable {

    // Device type name followed by the last six characters of the id.
    fun getDefaultName(context: Context): String {
        // Uses the M001 type name whatever the device is; an id shorter than six characters is
        // appended whole.
        return context.getString(DeviceType.M001.nameId) + id.takeLast(6)
    }
}
