package life.roehl.home.api.data.error

import android.annotation.SuppressLint
import ea.b_2
import life.roehl.home.api.data.ErrorResponse

/**
 * Code and message go to ErrorResponse; errors holds one BatchErrorV2 per device.
 */
@SuppressLint("ParcelCreator")
class BatchErrorV2Response(
    code: Int,
    message: String?,
    @b_2("Errors") val errors: List<BatchErrorV2>
) : ErrorResponse(code, message)
