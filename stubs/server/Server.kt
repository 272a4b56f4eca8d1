// The app's backend on this machine: a small working replacement for the app's own server, which can't be had
// (DEVELOPERS.md, "What is missing" 3). Not the real service: it answers the paths the app's Retrofit interfaces
// (api/*.kt, api2/*.kt) call, with the JSON of the app's own model classes, computed from one in-memory store
// (Store.kt, seeded from seed.json) and the request; media are files it serves (Media.kt). Sign-in is a stand-in:
// the Firebase Auth stand-in's ID token ("local-<uid>") is exchanged for this server's token.
//
// Start it alone (README, "Stand-ins"): mvn -B compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java
// -Dexec.mainClass=server.Server -Dexec.classpathScope=compile. MainActivityStartTest starts it in its own run when nothing listens on 8080.
// Settings: glip.server.port (8080), glip.server.seed (stubs/server/seed.json), glip.server.media_dir.
//
// Areas: each file registers its routes on the shared Router with the shared Store (see Router.kt and Store.kt);
// a new area adds one line to `areas` below.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

object Server {

    /** Each area's registration, one line each. */
    private val areas: List<(Router, Store) -> Unit> = listOf(
        ::registerConfig,
        ::registerAuth,
        ::registerUsers,
        ::registerFeed,
        ::registerComments,
        ::registerSounds,
        ::registerSearch,
        ::registerUploads,
        ::registerHome,
        ::registerRewards,
        ::registerWallet,
        ::registerVocal,
        ::registerPlatforms,
    )

    /** Starts the server on [port] (loopback), seeding the store and making the seed's media first. */
    fun start(port: Int = Integer.getInteger("glip.server.port", 8080)): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val seedFile = File(System.getProperty("glip.server.seed", "stubs/server/seed.json"))
        val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
        val media = Media(File(System.getProperty("glip.server.media_dir", File(System.getProperty("java.io.tmpdir"), "glip-server-media").path)))
        media.makeSeedFiles(mediaNames(seed).toSortedSet())
        val store = Store(seed, media)
        val router = Router(store)
        media.register(router)
        areas.forEach { it(router, store) }
        // Requests are read on a pool of threads (a slow upload holds up no one) and answered one at a time.
        server.executor = Executors.newCachedThreadPool { Thread(it, "server").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            val zipped = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
            val bytes = (if (zipped) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes()
            synchronized(store) { router.handle(exchange, bytes) }
        }
        server.start()
        return server
    }

    /** Starts it unless something already listens on [port]; null when something does. */
    fun startIfFree(port: Int = Integer.getInteger("glip.server.port", 8080)): HttpServer? =
        try {
            start(port)
        } catch (e: BindException) {
            null
        }

    /** The media file names the seed names (values ending in a media extension that are no URL). */
    private fun mediaNames(json: JsonElement): List<String> = when {
        json.isJsonObject -> json.asJsonObject.entrySet().flatMap { mediaNames(it.value) }
        json.isJsonArray -> json.asJsonArray.flatMap { mediaNames(it) }
        json.isJsonPrimitive && json.asJsonPrimitive.isString -> json.asString.let { name ->
            if (!name.contains("/") && Regex("""\.(mp4|jpg|png|webp)$""").containsMatchIn(name)) listOf(name) else emptyList()
        }
        else -> emptyList()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start()
        println("server: the app's backend stand-in listens on http://localhost:${server.address.port}/")
    }
}
