package app.filter

import api.ApiHelper
import api.GetM001AssetDetailContinuation

/**
 * Posts the result as it is, error results included. Observers branch on the RoehlResponse type.
 */
suspend fun FilterStatusViewModel.assetDetailCoroutine() {

    val info = ApiHelper.safeApiCall(
        GetM001AssetDetailContinuation(assetRepository, productId, deviceName)
    )

    assetDetail.postValue(info)
}
