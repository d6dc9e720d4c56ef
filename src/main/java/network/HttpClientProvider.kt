package network

import okhttp3.OkHttpClient

/** What NetworkManager offers its users: the app's one HTTP client. */
interface HttpClientProvider {
    val httpClient: OkHttpClient
}
