// Part of the app's backend stand-in (stubs/server; see Server.kt): the router every area registers on.
//
// How an area adds its routes: in its own file (Users.kt, Feed.kt, ...) write
//     fun registerArea(router: Router, store: Store) { router.get("v1/thing/{id}/") { call -> ok(...) } ... }
// and add `::registerArea` to Server.areas (one line). Patterns are the app's paths after the server's root
// ("/api/" for glip.base_url and glip.api_base_url, "/" for the absolute URLs that network.ServerHostInterceptor
// maps, e.g. "blockchain/v1/..."; "vocal/..." and "voice/..." for the voice servers); a trailing slash is ignored,
// "{name}" takes one segment (call.params["name"]). A handler returns the model object to send as JSON (ok(data)
// wraps it in the app's MasterResponse), or a Reply for raw bytes; it throws Refused for an error answer.
package server

import com.cyderen.base.data.models.MasterResponse
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** An error answer: the status and the MasterResponse message the app's callers read. */
class Refused(val status: Int, message: String) : Exception(message)

/** A raw answer (media files). */
class Reply(val status: Int, val contentType: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

/** The app's own wrapper around a successful answer. */
fun <T> ok(data: T): MasterResponse<T> = MasterResponse(data, true, null)

/** One request as a handler sees it: path parameters, query, body and the user its token names. */
class Call(val exchange: HttpExchange, val store: Store, val params: Map<String, String>, val bytes: ByteArray) {
    val method: String = exchange.requestMethod

    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }

    fun <T> body(type: Class<T>): T? = store.gson.fromJson(bytes.decodeToString(), type)

    fun json(): JsonObject = body(JsonObject::class.java) ?: JsonObject()

    /** The token of "Authorization: Token ..." (api.AuthInterceptor). */
    val token: String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")?.trim()

    /** The signed-in user the token names; null for no token or a device's token. */
    val userId: String? get() = token?.let { store.sessions[it] }?.takeIf { it.isNotEmpty() }

    /** The user, or a 401 answer for a call that needs one. */
    fun user(): String = userId ?: throw Refused(401, "Authentication credentials were not provided.")

    /** This server's root as the app reached it (media URLs are made from it). */
    val root: String get() = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "localhost:8080")

    fun int(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default

    /** The place of the query's page: pages count from 1, as most of the app's lists ask; 0 is the first too. */
    fun pageIndex(): Int = (int("page", 1) - 1).coerceAtLeast(0)

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}

class Router(private val store: Store) {
    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: (Call) -> Any?) = add("GET", pattern, handler)
    fun post(pattern: String, handler: (Call) -> Any?) = add("POST", pattern, handler)
    fun put(pattern: String, handler: (Call) -> Any?) = add("PUT", pattern, handler)
    fun patch(pattern: String, handler: (Call) -> Any?) = add("PATCH", pattern, handler)
    fun delete(pattern: String, handler: (Call) -> Any?) = add("DELETE", pattern, handler)

    private fun add(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, split(pattern), handler)
    }

    private fun split(path: String) = path.trim('/').removePrefix("api/").split('/').filter { it.isNotEmpty() }

    /** Answers [exchange], whose body the caller has read (unzipped) into [bytes]. */
    fun handle(exchange: HttpExchange, bytes: ByteArray) {
        val path = split(exchange.requestURI.rawPath).map { URLDecoder.decode(it, "UTF-8") }
        var reply: Reply
        try {
            var params: Map<String, String>? = null
            val route = routes.firstOrNull { it.method == exchange.requestMethod && match(it.segments, path).also { m -> params = m } != null }
                ?: throw Refused(404, "Not found: ${exchange.requestMethod} ${exchange.requestURI.path}")
            reply = when (val answer = route.handler(Call(exchange, store, params!!, bytes))) {
                is Reply -> answer
                else -> json(200, answer ?: ok(null))
            }
        } catch (e: Refused) {
            if (e.status == 404 && e.message!!.startsWith("Not found")) System.err.println("server: ${e.message}")
            reply = json(e.status, MasterResponse<Any>(null, false, e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            reply = json(500, MasterResponse<Any>(null, false, e.toString()))
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        exchange.responseBody.use { if (reply.bytes.isNotEmpty()) it.write(reply.bytes) }
    }

    private fun json(status: Int, answer: Any) = Reply(status, "application/json", store.gson.toJson(answer).toByteArray())

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = HashMap<String, String>()
        for ((p, s) in pattern.zip(path)) {
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return params
    }
}
