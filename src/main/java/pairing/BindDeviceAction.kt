/*
 * Sends Wi-Fi credentials to the device through the view model. When no PSK is held yet, it first
 * gets one from the bind call. If the bind fails, it posts a pair status and sends nothing.
 */
package pairing

import api.ApiHelper
import api.AuthToken
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.org.Org
import life.roehl.home.pair.PairStatus

suspend fun bindDevice(
    viewModel: SetupDeviceViewModel,
    hasPsk: Boolean,
    ssid: String,
    password: String
) {
    // With a PSK already known, the bind call is skipped and the stored psk is sent as it is.
    if (hasPsk) {
        viewModel.sendToDevice(viewModel.psk, ssid, password)
    } else {
        // Call bind to retrieve PSK from API
        val res = ApiHelper.safeApiCall {
            val uuid = viewModel.device!!.deviceUuid
            val org = Org(viewModel.homeId)
            viewModel.deviceRepository.bindDevice(uuid, org, AuthToken.IdToken2)
        }
        if (res is RoehlResponse.Success) {
            viewModel.psk = res.value
            viewModel.sendToDevice(viewModel.psk, ssid, password)
        } else if (res is RoehlResponse.DefinedError) {
            // Error code 161 becomes DEVICE_REGISTERED, and every other defined error or plain
            // error becomes UNKNOWN; in these cases psk stays unchanged and sendToDevice is not
            // called.
            if (res.code == 161) {
                viewModel.pairState.postValue(PairStatus.DEVICE_REGISTERED)
            } else {
                viewModel.pairState.postValue(PairStatus.UNKNOWN)
            }
        } else if (res is RoehlResponse.Error) {
            viewModel.pairState.postValue(PairStatus.UNKNOWN)
        }
    }
}
