package app.userapi

/**
 * Retrofit service on the mini-program host (mini.vendor.example), built by
 * app/di/ApiMiniServiceFactory. None of its calls is made yet.
 */
interface MiniApi
