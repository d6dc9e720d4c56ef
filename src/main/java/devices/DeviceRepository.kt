package devices

import api.DeviceApi

/**
 * The purifier data read through api.DeviceApi (app/di/PushServiceFactory). Nothing reads it yet.
 */
class DeviceRepository(val deviceApi: DeviceApi)
