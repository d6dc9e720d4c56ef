package life.roehl.home.api.data.error

import android.annotation.SuppressLint

import life.roehl.home.api.data.ErrorResponse

import yb.b

/**
 * Per-device errors are read from the "Errors" key, alongside the base code and message.
 */
@SuppressLint("ParcelCreator")
class BatchErrorResponse(
    code: Int,
    message: String,
    @b("Errors")
    val errors: List<BatchError>
): ErrorResponse(code, message)
