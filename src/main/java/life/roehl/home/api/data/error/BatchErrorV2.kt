/*
 * Holds one device id together with the error reported for that device.
 */
package life.roehl.home.api.data.error

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.ErrorResponse

/**
 * Parcelize generates the CREATOR, so the lint check for a hand-written one is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class BatchErrorV2(
    val deviceId: String,
    @SerializedName("error") val response: ErrorResponse
) : Parcelable
