package app.userapi

/**
 * Retrofit service on api.vendor.example/app/, built by app/di/ApiAppServiceFactory. None of its
 * calls is made yet.
 */
interface AppApi
