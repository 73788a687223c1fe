// A stand-in for the mall's server (the real one can't be had), for tests and the start command: a
// mockwebserver on localhost that answers every path of the app's Retrofit interfaces from the data it
// ships (mallserver/*.json) and keeps what the app writes (MallStore), plus the live chat WebSocket.
// The app reaches it through the system property "mall.server", which start() sets.
// Payment is WeChat Pay's, a billing service: orders stay unpaid until a test calls markPaid.
package mallserver

import okhttp3.mockwebserver.MockWebServer
import java.net.InetAddress
import java.util.logging.Level
import java.util.logging.Logger

object MallServer {
    private var server: MockWebServer? = null
    private var dispatcher: MallDispatcher? = null

    /** The running server's base URL, e.g. http://localhost:41234/, or null before start(). */
    var url: String? = null
        private set

    /** How many requests the server has taken since it started. */
    val requestCount: Int get() = server?.requestCount ?: 0

    /** The data the server holds now: what it ships and what the app wrote. */
    val store: MallStore get() = dispatcher!!.store

    /** Starts the server on a free port of localhost, points the app at it and returns its URL; a second call returns the running one. */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        val s = MockWebServer()
        s.start(InetAddress.getByName("localhost"), 0)
        val base = "http://localhost:${s.port}/"
        val d = MallDispatcher(base, load())
        s.setDispatcher(d)
        server = s
        dispatcher = d
        url = base
        System.setProperty("mall.server", base)
        return base
    }

    /** Back to the shipped data: everything the app wrote, logins included, is gone. */
    fun reset() {
        val d = dispatcher ?: return
        synchronized(d) { d.store = load() }
    }

    /** The last code sent to this phone by api/auth/send_code, not yet used. */
    fun codeFor(phone: String): String? = locked { store.codes[phone]?.first }

    /** A test's own call: WeChat Pay reports the order paid. No HTTP path does this. */
    fun markPaid(orderSn: String): Boolean = locked {
        val o = store.orders.firstOrNull { it["orderSn"] == orderSn && it.int("orderStatus") in listOf(1, 4) } ?: return@locked false
        store.pay(o)
        true
    }

    /** A test's own call: the merchant ships a paid order of goods. */
    fun markShipped(orderSn: String): Boolean = locked {
        val o = store.orders.firstOrNull { it["orderSn"] == orderSn && it.int("orderStatus") == 5 } ?: return@locked false
        o["orderStatus"] = 14
        o["shippedAt"] = fmtTime(System.currentTimeMillis())
        o["logisticCode"] = "SF${store.nextId()}"
        true
    }

    private fun <T> locked(block: () -> T): T = synchronized(dispatcher!!) { block() }

    private fun load() = MallStore(String(resource("catalog.json"), Charsets.UTF_8), String(resource("site.json"), Charsets.UTF_8))

    internal fun resource(name: String): ByteArray =
        MallServer::class.java.getResourceAsStream("/mallserver/$name")!!.use { it.readBytes() }

    /** For a tester: starts the server, prints its URL and keeps running; codes sent to phones appear in this output. */
    @JvmStatic
    fun main(args: Array<String>) {
        println("[mall-server] running at ${start()}")
        Thread.currentThread().join()
    }
}
