/*
 * Parcelable failure for one device in a batch call, holding its product id, its name and the
 * error response read from "error".
 */
package life.roehl.home.api.data.error

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import life.roehl.home.api.data.ErrorResponse

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Parcelize
data class BatchError(
    val productId: String?,
    val deviceName: String?,
    @SerializedName("error")
    val response: ErrorResponse?
): Parcelable {
    /**
     * Plain concatenation: "p1" and "d1" give "p1d1", and a null part turns into the text "null".
     */
    val deviceUuid get() = productId + deviceName
}
