package address

import app.userapi.AddressApi
import app.userapi.DeviceApiClient
import app.userapi.TimerApi

/**
 * Shipping addresses of the purifier given by product id and device name, over the services it is
 * built with (app/di/AddressRepositoryFactory). Nothing reads it yet.
 */
class AddressRepository(
    val productId: String,
    val deviceName: String,
    val deviceApi: DeviceApiClient,
    val addressApi: AddressApi,
    val timerApi: TimerApi,
)
