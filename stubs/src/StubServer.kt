// Stands for: every outside server the app calls, as ONE local HTTP server on 127.0.0.1.
// HostOverride (tallavik.hosts) sends https://HOST/PATH?Q to {base}/HOST/PATH?Q, so the first path
// segment picks the stub: EvmStub (JSON-RPC + Blockscout), TronStub (TronGrid), MempoolStub
// (mempool.space), MarketStub (prices + catalog), BackendStub (the app's backend, TallavikApi).
// State is seeded from stubs/seed.json.
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request, with the original host split off: [path] holds the segments after it. */
class Req(val method: String, val host: String, val path: List<String>, val query: Map<String, String>, val body: String,
          val headers: Map<String, String> = emptyMap(), val raw: ByteArray = ByteArray(0)) {
    fun json(): JsonObject = JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject
}

class Res(val code: Int, val body: String, val type: String = "application/json")

val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
fun ok(value: Any?) = Res(200, gson.toJson(value))
fun text(code: Int, body: String) = Res(code, body, "text/plain")

/** Human amount ("1.5") → smallest units at [decimals]. */
fun units(human: String, decimals: Int): BigInteger = BigDecimal(human).movePointRight(decimals).toBigIntegerExact()

class StubServer(private val seedFile: File = File(System.getProperty("tallavik.stubs.seed") ?: "stubs/seed.json")) {
    val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    val market = MarketStub(seed)
    val evm = EvmStub(seed)
    val tron = TronStub(seed)
    val btc = MempoolStub(seed)
    val backend = BackendStub(seed).also { it.tron = tron }

    private fun backend(r: Req): Res? {
        if (r.host != backend.baseUrl.substringAfter("://")) return null
        val path = "/" + r.path.joinToString("/")
        backend.uploads[path]?.let { return Res(200, String(it, Charsets.ISO_8859_1), "image/*") }
        val (code, body) = backend.handle(r.method, path, r.query, r.headers, String(r.raw, Charsets.ISO_8859_1))
        return Res(code, body)
    }

    // Tried in order; each returns null for a request that is not its own.
    private val handlers: List<(Req) -> Res?> = listOf(market::handle, evm::handle, tron::handle, btc::handle, ::backend)
    /** Hosts that answer 503, as a server that is down. */
    val down: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    /** Starts on 127.0.0.1 ([port] 0 = a free one), points tallavik.hosts at it, returns the base URL. */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex ->
            val res = try {
                val segs = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
                val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                    val kv = it.split('=', limit = 2)
                    URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
                }
                val raw = ex.requestBody.readBytes()
                val req = Req(ex.requestMethod, segs.firstOrNull() ?: "", segs.drop(1), query, raw.toString(Charsets.UTF_8),
                    ex.requestHeaders.mapValues { it.value.first() }, raw)
                if (req.host in down) text(503, "down")
                else synchronized(this) { handlers.firstNotNullOfOrNull { it(req) } } ?: text(404, "no stub for ${ex.requestURI}")
            } catch (e: Exception) {
                text(500, e.toString())
            }
            val bytes = res.body.toByteArray(if (res.type == "image/*") Charsets.ISO_8859_1 else Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", res.type)
            ex.sendResponseHeaders(res.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.executor = pool
        s.start()
        server = s
        val base = "http://127.0.0.1:${s.address.port}"
        System.setProperty("tallavik.hosts", base)
        return base
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        System.clearProperty("tallavik.hosts")
    }
}

/** Runs the stubs on their own: `main [port]` prints the base URL and serves until killed. */
fun main(args: Array<String>) {
    println(StubServer().start(args.firstOrNull()?.toInt() ?: 0))
    Thread.currentThread().join()
}
