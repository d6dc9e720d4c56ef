package app.filter

import api.ApiHelper
import api.requestFilterSupply
import life.roehl.home.R
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.user.UserInfo

/**
 * Sends the application for a replacement filter with the receiver's name, mobile and address
 * (stored with the user's data), then posts the result to statusFlag: true once sent; false with
 * errorString set when the server refuses it (406 a bad mobile number, -1 no network).
 */
suspend fun SubmitAddressCoroutine(
    viewModel: FilterViewModel,
    name: String,
    mobile: String,
    address: String,
    province: String?,
    city: String?,
    district: String?,
    adCode: String?,
) {
    val user = viewModel.manager.userData
    val info = (user.info ?: UserInfo()).copy(
        firstName = name, phone = mobile, address = address,
        province = province, city = city, district = district, adCode = adCode,
    )
    val result = ApiHelper.safeApiCall {
        viewModel.client.requestFilterSupply(viewModel.productId, viewModel.deviceName, user.copy(info = info))
    }
    when (result) {
        is RoehlResponse.Success -> viewModel.statusFlag.postValue(true)
        is RoehlResponse.DefinedError -> {
            viewModel.errorString = if (result.code == 406) R.string.sign_error_mobile_format
            else R.string.m001_filter_replace_deined_customer_service
            viewModel.statusFlag.postValue(false)
        }
        is RoehlResponse.Error -> {
            viewModel.errorString = R.string.network_error
            viewModel.statusFlag.postValue(false)
        }
    }
}
