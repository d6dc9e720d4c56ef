package life.roehl.home.api.data.error

import android.annotation.SuppressLint
import android.os.Parcelable
import ea.b_2
import kotlinx.parcelize.Parcelize
import life.roehl.home.api.data.ErrorResponse

/**
 * Pairs a deviceId with the ErrorResponse for that device.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class BatchErrorV2(
    val deviceId: String,
    @b_2("error") val response: ErrorResponse
) : Parcelable
