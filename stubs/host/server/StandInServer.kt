// Stand-in for the app's cloud. The real cloud (the service behind api.vendor.example, api.example,
// file.vendor.example, file.example, cdn.example, mini.vendor.example, image.vendor.example and
// api.homeapp.example, which also commands the purifiers) cannot be had here. This server keeps
// everything in memory and listens on loopback (127.0.0.1) only.
//
// The app is pointed at it by the system property roehl.server (e.g. http://127.0.0.1:PORT): its
// OkHttp client rewrites scheme, host and port of every request to that address, keeps path and
// query, and sends the original host in the header X-Original-Host. Routes match on method, path
// (a regex over the whole path) and, where given, that original host.
//
// Each area of the cloud lives in its own small file: a class implementing Area that holds its
// state and registers its routes in install(); add it to standardAreas() below.

package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * One request as the server received it. [host] is the X-Original-Host header (lower case, no
 * port), null when the request came without it. [query] is the raw query string without '?'.
 * Header names are lower case. [groups] holds what the matched route's path regex captured
 * (group 1 first); it is empty in the recorded list. [bytes] is the body as sent (an upload's).
 */
data class ServerRequest(
    val method: String,
    val host: String?,
    val path: String,
    val query: String?,
    val headers: Map<String, List<String>>,
    val body: String,
    val groups: List<String> = emptyList(),
    val bytes: ByteArray = body.toByteArray(),
) {
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    /** Decoded query parameters, first value of each name. */
    val params: Map<String, String> by lazy {
        query.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore('=')
            val value = if ('=' in pair) pair.substringAfter('=') else ""
            decode(key) to decode(value)
        }
    }

    fun param(name: String): String? = params[name]

    fun <T> json(type: Class<T>): T = Json.gson.fromJson(body, type)

    fun json(): JsonElement = JsonParser.parseString(body)

    override fun toString(): String =
        "$method ${host ?: ""}$path${query?.let { "?$it" } ?: ""}"

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)
}

class ServerResponse(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
)

object Json {
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** A JSON answer: [value] as Gson writes it (a data class, a Map, a List, a JsonElement). */
    fun ok(value: Any?, status: Int = 200): ServerResponse =
        ServerResponse(status, gson.toJson(value).toByteArray(Charsets.UTF_8))

    /** The error body the app reads into its ErrorResponse: {"code": <int>, "message": "..."}. */
    fun error(status: Int, message: String, code: Int = status): ServerResponse =
        ok(mapOf("code" to code, "message" to message), status)

    fun text(value: String, status: Int = 200, contentType: String = "text/plain; charset=utf-8") =
        ServerResponse(status, value.toByteArray(Charsets.UTF_8), contentType)

    fun empty(status: Int = 200) = ServerResponse(status)

    /** A plain placeholder picture: a small PNG of one solid colour, picked by [name]. */
    fun png(name: String): ServerResponse {
        val image = BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 90, 160, IntArray(90 * 160) { java.awt.Color.HSBtoRGB((name.hashCode() and 0xff) / 255f, 0.3f, 0.85f) }, 0, 90)
        return ServerResponse(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }
}

typealias Handler = (ServerRequest) -> ServerResponse

/** One area of the cloud: holds its own state and registers its routes. */
interface Area {
    fun install(server: StandInServer)
}

class StandInServer(areas: List<Area> = standardAreas()) : AutoCloseable {

    private class Route(val method: String, val path: Regex, val host: String?, val handler: Handler)

    private val routes = CopyOnWriteArrayList<Route>()
    private val installed = CopyOnWriteArrayList<Area>()
    private val recorded = CopyOnWriteArrayList<ServerRequest>()
    private val lock = Any()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Print one line per request to stdout. */
    @Volatile
    var log: Boolean = false

    init {
        areas.forEach(::install)
    }

    // ---- areas and routes ----

    fun install(area: Area): StandInServer {
        installed += area
        area.install(this)
        return this
    }

    /** The installed area of that class, to read or set its state. */
    fun <T : Area> area(type: Class<T>): T =
        installed.filterIsInstance(type).firstOrNull()
            ?: throw IllegalStateException("no area ${type.name} installed")

    inline fun <reified T : Area> area(): T = area(T::class.java)

    /**
     * Registers [handler] for [method] and a [path] regex that must match the whole path. With
     * [host], the route only answers requests whose X-Original-Host is that host (or that came
     * without the header); use it where two hosts share a path. A route for the request's exact
     * host wins over one without a host.
     */
    fun route(method: String, path: String, host: String? = null, handler: Handler) {
        routes += Route(method.uppercase(), Regex(path), host?.lowercase(), handler)
    }

    fun get(path: String, host: String? = null, handler: Handler) = route("GET", path, host, handler)
    fun post(path: String, host: String? = null, handler: Handler) = route("POST", path, host, handler)
    fun put(path: String, host: String? = null, handler: Handler) = route("PUT", path, host, handler)
    fun patch(path: String, host: String? = null, handler: Handler) = route("PATCH", path, host, handler)
    fun delete(path: String, host: String? = null, handler: Handler) = route("DELETE", path, host, handler)

    /** Runs [block] under the lock every handler runs under, for compound changes to state. */
    fun <T> locked(block: () -> T): T = synchronized(lock) { block() }

    // ---- recorded requests ----

    /** Every request received so far, oldest first (a snapshot). */
    val requests: List<ServerRequest> get() = recorded.toList()

    fun requests(path: String, host: String? = null): List<ServerRequest> =
        recorded.filter { it.path == path && (host == null || it.host == host.lowercase()) }

    fun clearRequests() = recorded.clear()

    /** Waits up to [timeoutMs] for a recorded request matching [predicate]; null on timeout. */
    fun awaitRequest(timeoutMs: Long = 5_000, predicate: (ServerRequest) -> Boolean): ServerRequest? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            recorded.firstOrNull(predicate)?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            Thread.sleep(20)
        }
    }

    // ---- lifecycle ----

    /** Starts on 127.0.0.1:[port]; 0 picks a free port. */
    fun start(port: Int = 0): StandInServer {
        check(http == null) { "already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        http = server
        executor = pool
        return this
    }

    val port: Int get() = checkNotNull(http) { "not started" }.address.port

    /** What the system property roehl.server takes: http://127.0.0.1:PORT */
    val address: String get() = "http://127.0.0.1:$port"

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    override fun close() = stop()

    // ---- dispatch ----

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.toList() }
        val host = headers[HOST_HEADER.lowercase()]?.firstOrNull()?.trim()?.lowercase()
            ?.substringBefore(':')?.takeIf { it.isNotEmpty() }
        val bytes = exchange.requestBody.readBytes()
        val request = ServerRequest(
            method = exchange.requestMethod.uppercase(),
            host = host,
            path = uri.path.ifEmpty { "/" },
            query = uri.rawQuery,
            headers = headers,
            body = bytes.toString(Charsets.UTF_8),
            bytes = bytes,
        )
        recorded += request

        val response = try {
            dispatch(request)
        } catch (e: Exception) {
            e.printStackTrace()
            Json.error(500, "stand-in server: ${e.javaClass.simpleName}: ${e.message}")
        }
        if (log) println("stand-in: $request -> ${response.status}")

        response.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
        if (response.body.isNotEmpty()) exchange.responseHeaders.set("Content-Type", response.contentType)
        val length = if (response.body.isEmpty() || request.method == "HEAD") -1L else response.body.size.toLong()
        exchange.sendResponseHeaders(response.status, length)
        if (length > 0) exchange.responseBody.write(response.body)
    }

    private fun dispatch(request: ServerRequest): ServerResponse {
        val onPath = routes.mapNotNull { route ->
            route.path.matchEntire(request.path)?.let { route to it }
        }.filter { (route, _) ->
            route.host == null || request.host == null || route.host == request.host
        }
        if (onPath.isEmpty()) {
            return Json.error(404, "no route for ${request.method} ${request.host ?: ""}${request.path}")
        }
        val forMethod = onPath.filter { it.first.method == request.method }
        if (forMethod.isEmpty()) {
            return Json.error(405, "method ${request.method} not allowed for ${request.path}")
        }
        val (route, match) = forMethod.firstOrNull { it.first.host != null && it.first.host == request.host }
            ?: forMethod.first()
        val call = request.copy(groups = match.groupValues.drop(1))
        return synchronized(lock) { route.handler(call) }
    }

    companion object {
        const val HOST_HEADER = "X-Original-Host"

        /** The system property that points the app at this server. */
        const val PROPERTY = "roehl.server"

        /** The areas a new server gets. Each area adds itself here. */
        fun standardAreas(): List<Area> = listOf(
            PingArea(),
            AppFilesArea(),
            PairingArea(),
            AuthArea(),
            UserArea(),
            OrgArea(),
            DeviceArea(),
            AssetArea(),
            OrderArea(),
            AutomationArea(),
            VideoArea(),
            PurchaseArea(),
        )

        /** Standalone: `server.StandInServer [port]` starts on 127.0.0.1:port and prints the address. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 0
            val server = StandInServer().start(port)
            server.log = true
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            println(server.address)
            System.out.flush()
            Thread.currentThread().join()
        }
    }
}
