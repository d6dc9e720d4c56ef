/*
 * Extends the general error response with per-device errors, which Gson reads from the capitalized
 * "Errors" key.
 */
package life.roehl.home.api.data.error

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import life.roehl.home.api.data.ErrorResponse

@SuppressLint("ParcelCreator")
class BatchErrorV2Response(
    code: Int,
    message: String?,
    @SerializedName("Errors") val errors: List<BatchErrorV2>
) : ErrorResponse(code, message)
