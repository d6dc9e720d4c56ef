/*
 * ErrorResponse with a code and message that also carries the per-device failures read from the
 * "Errors" key.
 */
package life.roehl.home.api.data.error

import android.annotation.SuppressLint

import life.roehl.home.api.data.ErrorResponse

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class BatchErrorResponse(
    code: Int,
    message: String,
    @SerializedName("Errors")
    val errors: List<BatchError>
): ErrorResponse(code, message)
