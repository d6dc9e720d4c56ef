/*
 * Fetches asset detail for the view model's product and device, then posts the wrapped response.
 */
package app.filter

import api.ApiHelper
import api.getM001AssetDetail

suspend fun FilterStatusViewModel.assetDetailCoroutine() {

    val info = ApiHelper.safeApiCall {
        assetRepository.getM001AssetDetail(productId, deviceName)
    }

    assetDetail.postValue(info)
}
