package framework.net.base.config

/**
 * Where the live chat's WebSocket lives: under the app's server setting (the system property
 * mall.server, e.g. http://localhost:1234/ gives ws://localhost:1234/ws/), else the live-chat host.
 */
object Url {
    fun ws_url(): String = System.getProperty("mall.server")?.let { it.replaceFirst("http", "ws") + "ws/" }
        ?: "wss://live-chat.example/ws/"
}
