// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the reachability ping the app sends to https://api.homeapp.example/
// (network/ServerConnectionChecker.kt, network/NetworkManager.kt), which only checks for a 2xx.

package server

class PingArea : Area {
    /** Whether the ping answers 200; false answers 503, so the app sees the cloud unreachable. */
    @Volatile
    var up: Boolean = true

    override fun install(server: StandInServer) {
        server.get("/", host = HOST) {
            if (up) Json.empty(200) else Json.error(503, "service unavailable")
        }
    }

    companion object {
        const val HOST = "api.homeapp.example"
    }
}
