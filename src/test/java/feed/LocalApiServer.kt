package feed

import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.zip.GZIPInputStream

/**
 * Test helper: answers the app's API calls on localhost:8080, where surefire's glip.base_url points
 * the app's Retrofit client, from the test's own table (path -> status and JSON body).
 */
class LocalApiServer : AutoCloseable {
    val answers = Collections.synchronizedMap(mutableMapOf<String, Pair<Int, String>>())

    /** Each request as "METHOD /path?query body" (a gzipped body unzipped). */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    private val server = bind().apply {
        createContext("/") { exchange ->
            val zipped = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
            val body = (if (zipped) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body"
            val (code, text) = answers[exchange.requestURI.path] ?: (404 to "{}")
            val bytes = text.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    // Another test run on this machine may hold the port for a while: wait for it.
    private fun bind(): HttpServer {
        repeat(240) {
            try {
                return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0)
            } catch (e: BindException) {
                Thread.sleep(500)
            }
        }
        error("port 8080 stays busy")
    }

    override fun close() = server.stop(0)
}

/** Runs the main looper (and waits for the app's background work) until [done], for up to 15 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
