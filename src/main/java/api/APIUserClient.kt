/*
 * Wraps the user API service to fetch a user's data and push the device language to the server.
 * getUserData turns any exception into null, while failures in syncLocale's updateLocale reach the
 * caller.
 */
package api

import network.ApiClient
import life.roehl.home.api.data.user.UserData
import life.roehl.home.api.data.user.UserLocale
import app.userapi.UserApi
import java.util.Locale

class APIUserClient(baseUrl: String = "https://api.vendor.example/app/") : ApiClient(baseUrl, UserApi::class.java) {

    suspend fun getUserData(token: String): UserData? = try {
        (service as UserApi).fetchUserData(token)
    } catch (e: Exception) {
        // the message is built but not logged
        "getUserData error: " + e.message
        null
    }

    suspend fun syncLocale(token: String, serverLocale: String?) {
        val systemLocale = Locale.getDefault().toString().let {
            when {
                // English is tested first, then "TW" or "Hant" give Traditional Chinese; any other
                // locale, such as "fr_FR" or "zh_CN", falls to ChineseSimple.
                it.contains(UserLocale.English.code, true) -> UserLocale.English
                it.contains("TW", true) -> UserLocale.ChineseTradition
                it.contains("Hant", true) -> UserLocale.ChineseTradition
                else -> UserLocale.ChineseSimple
            }
        }
        // the messages are built but not logged
        "serverLocale " + serverLocale

        // A matching server code skips the request.
        if (serverLocale == systemLocale.code) return
        "locale " + systemLocale.code
        (service as UserApi).updateLocale(token, systemLocale.code, AuthToken.IdToken2)
    }
}
