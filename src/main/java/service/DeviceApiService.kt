package service

/**
 * Retrofit service behind api.DeviceApi. None of its calls is made yet.
 */
interface DeviceApiService
