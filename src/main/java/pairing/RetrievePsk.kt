/*
 * Fetches the PSK with an org token for the current home and posts skuLoaded; any exception stores
 * an empty psk, so a later sendToDevice sends no key.
 */
package pairing

import api.AuthToken

suspend fun retrievePsk(
    viewModel: SetupDeviceViewModel,
    pskKey: String,
    pskSalt: String
) {
    viewModel.psk = try {
        val auth = AuthToken.OrgToken(viewModel.homeId)
        val psk = viewModel.deviceApi.userApi.fetchPsk(auth, pskKey, pskSalt)
        psk
    } catch (e: Exception) {
        ""
    }
    viewModel.skuLoaded.postValue(true)
}
