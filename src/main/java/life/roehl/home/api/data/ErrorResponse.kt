package life.roehl.home.api.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Error body of a failed API call: a numeric code and an optional message. Batch responses
 * extend it with their per-device errors.
 */
@SuppressLint("ParcelCreator")
@Parcelize
open class ErrorResponse(val code: Int, val message: String?) : Parcelable
