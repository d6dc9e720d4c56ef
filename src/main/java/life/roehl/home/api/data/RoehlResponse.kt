/*
 * Sealed result type: Success wraps a value, while Error and DefinedError carry failure details
 * instead.
 */
package life.roehl.home.api.data

sealed class RoehlResponse<out T> {
    data class Success<out T>(val value: T) : RoehlResponse<T>()

    /**
     * Using Nothing with covariant T lets either error case stand in for any RoehlResponse<T>.
     */
    data class Error(val throwable: Throwable) : RoehlResponse<Nothing>()

    data class DefinedError(
        val code: Int? = null,
        val error: ErrorResponse? = null,
    ) : RoehlResponse<Nothing>()
}
