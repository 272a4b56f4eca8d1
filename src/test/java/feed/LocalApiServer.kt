package feed

import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * Test helper: answers the app's API calls on localhost:8080, where surefire's glip.base_url points
 * the app's Retrofit client, from the test's own table (path -> status and JSON body).
 */
class LocalApiServer : AutoCloseable {
    val answers = Collections.synchronizedMap(mutableMapOf<String, Pair<Int, String>>())

    /** Each request as "METHOD /path?query body". */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val server = bind().apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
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
