/*
 * Runs one batch request and turns its outcome into view-model state. Success sets finished, a
 * conflict reply publishes the per-item errors from its body, and every other failure clears
 * errors. A thrown error is first sorted into a typed DefinedError, when an HTTP failure's body
 * parses as a BatchErrorV2Response, or into a plain Error otherwise. The when then branches on
 * that result.
 */
package app.evtemex

import api.ApiHelper
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.error.BatchErrorV2
import life.roehl.home.api.data.error.BatchErrorV2Response
import life.roehl.home.evteMex.BatchAction
import retrofit2.HttpException

private suspend fun EvteMexViewModel.executeBatchAction(
    action: BatchAction,
    block: suspend () -> Unit
) {
    val actionResponse: RoehlResponse<*> = try {
        // Any Throwable that block raises lands in the catch, not only an Exception.
        block.invoke()
        RoehlResponse.Success(Unit)
    } catch (exc: Throwable) {
        // HTTP failures may carry a batch error body
        (if (exc is HttpException) {
            try {
                // Any exception while reading or parsing the body makes this branch null, and the
                // elvis below turns that into a plain Error.
                val errorText = exc.response()?.errorBody()?.string()
                val errorResponse: BatchErrorV2Response =
                    ApiHelper.gson.fromJson(errorText, BatchErrorV2Response::class.java)
                // The body's own code field, not the HTTP status, becomes the code that is tested
                // for 409 below.
                RoehlResponse.DefinedError(
                    errorResponse.code,
                    errorResponse
                )
            } catch (reason: Exception) {
                reason.toString()
                null
            }
        } else {
            null
        }) ?: RoehlResponse.Error(exc)
    }

    when (actionResponse) {
        is RoehlResponse.Success<*> -> {
            finished.value = true
        }
        is RoehlResponse.DefinedError -> {
            val definedError = actionResponse.error
            when {
                // Only a parsed body with code 409 publishes its list. For example, a parsed body
                // with code 400 takes the else branch and sets errors to null.
                definedError is BatchErrorV2Response && definedError.code == 409 -> {
                    val errors: List<BatchErrorV2>? = definedError.errors
                    action.toString()
                    definedError.toString()
                    this.errors.value = errors
                }
                else -> {
                    action.toString()
                    actionResponse.toString()
                    errors.value = null
                }
            }
        }
        else -> {
            action.toString()
            actionResponse.toString()
            errors.value = null
        }
    }
}
