// Part of the app's backend stand-in (stubs/server; see Server.kt): the voice agents' service (api2/VocalApi.kt under
// glip.vocal_base_url: "vocal/auth/exchange-token", "vocal/agents", "vocal/call/start", "vocal/user") and the call's
// socket (app/vocal/call/CallStateHandler, under glip.voice_base_url: namespace "/voice/"). The socket is a socket.io
// server from Maven (netty-socketio, which speaks the Engine.IO 4 / socket.io 5 protocol of the app's client 2.1.0) on
// its own free loopback port; this server relays "socket.io/" requests (polling) to it.
// The agent's mind is a plain stand-in: it speaks back what it heard (an echo of the caller's audio, a tone for each
// typed message). Around it everything is real: agents listed from the store, calls started for an agent, the
// caller's balance counted down each second of a call (balance_update) and the call ended (call_ending) when it runs out.
package server

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import tv.heyo.app.data.model.vocal.StartCallResponse
import tv.heyo.app.data.model.vocal.VocalAgent
import tv.heyo.app.data.model.vocal.VocalExchangeTokenRequestBody
import tv.heyo.app.data.model.vocal.VocalExchangeTokenResponse
import tv.heyo.app.data.model.vocal.VocalUser
import tv.heyo.app.data.model.vocal.VocalUserResponse
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin

/** An agent the app lists (tag: the creator whose agents they are; rate: credits per minute of call). */
class VocalAgentRecord(
    var _id: String = "", var name: String = "", var description: String = "", var image: String = "", var rate: Double = 0.0,
    var language: String = "en", var languageName: String = "English", var twitter: String? = null, var tag: String = "glip",
    var createdAt: String = "",
)

/** A caller of the voice service: the app's user [userId] and their credits. */
class VocalUserRecord(var id: String = "", var userId: String = "", var balance: Double = 0.0, var provider: String = "glip")

/** A call: started for an agent, ended by the caller ("hangup") or for lack of credits ("insufficient_credits"). */
class VocalCallRecord(
    var sessionId: String = "", var vocalUser: String = "", var agentId: String = "", var rate: Double = 0.0,
    var startedAt: String = "", var seconds: Int = 0, var ended: String = "",
)

/** The socket server of the last start (a new start replaces it). */
private var socketServer: SocketIOServer? = null

private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "server-vocal").apply { isDaemon = true } }

fun registerVocal(router: Router, store: Store) {
    val agents = store.table<VocalAgentRecord>("vocalAgents")
    val vocalUsers = store.table<VocalUserRecord>("vocalUsers")
    val calls = store.table<VocalCallRecord>("vocalCalls")
    val tokens = HashMap<String, String>()

    fun VocalUserRecord.toVocalUser() = VocalUser(id, userId, balance.toFloat(), provider)
    fun caller(call: Call): VocalUserRecord? = call.exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        ?.let { tokens[it] }?.let { id -> vocalUsers.first { it.id == id } }

    // The app's own token names the user; their voice-service account is made on first exchange.
    router.post("vocal/auth/exchange-token") { call ->
        val body = call.body(VocalExchangeTokenRequestBody::class.java)
        val userId = body?.token?.let { store.sessions[it] }?.takeIf { it.isNotEmpty() } ?: throw Refused(401, "Invalid token.")
        val user = vocalUsers.firstOrNull { it.userId == userId }
            ?: VocalUserRecord(store.newId(), userId, provider = body.provider).also { vocalUsers += it }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.id
        VocalExchangeTokenResponse(token, user.toVocalUser())
    }
    router.get("vocal/agents") { call ->
        agents.filter { it.tag == (call.query["tag"] ?: it.tag) }.map {
            VocalAgent(it._id, it.name, it.description, store.media.url(call, it.image), it.rate, it.language, it.languageName, it.twitter, it.createdAt)
        }
    }
    router.get("vocal/user") { call ->
        val me = caller(call)
        val user = me ?: call.query["address"]?.takeIf { it.isNotEmpty() }?.let { a -> vocalUsers.firstOrNull { it.userId == a } }
        VocalUserResponse(user?.toVocalUser(), me != null)
    }
    router.post("vocal/call/start") { call ->
        val me = caller(call) ?: throw Refused(401, "Not signed in to the voice service.")
        val agent = agents.firstOrNull { it._id == call.query["agentId"] } ?: throw Refused(404, "No such agent.")
        if (me.balance <= 0.0) throw Refused(402, "insufficient_credits")
        val session = VocalCallRecord(store.newId(), me.id, agent._id, agent.rate, store.now())
        calls += session
        StartCallResponse(session.sessionId, "")
    }

    // A free port of its own each start (a server stopped just before may hold its old one for a while).
    val port = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
    router.get("socket.io") { call -> relay(call, port) }
    router.post("socket.io") { call -> relay(call, port) }

    socketServer?.stop()
    val config = Configuration().apply {
        hostname = "127.0.0.1"
        this.port = port
        setTransports(Transport.POLLING)
    }
    val sockets = SocketIOServer(config)
    val running = HashMap<UUID, ScheduledFuture<*>>()
    val formats = HashMap<UUID, String>()

    fun end(client: SocketIOClient, reason: String) = synchronized(store) {
        running.remove(client.sessionId)?.cancel(false)
        calls.firstOrNull { it.sessionId == client.get<String>("call") }?.takeIf { it.ended.isEmpty() }?.ended = reason
    }

    val voice = sockets.addNamespace("/voice/")
    voice.addConnectListener { client ->
        val auth = client.handshakeData.authToken as? Map<*, *> ?: emptyMap<String, Any>()
        synchronized(store) {
            val me = tokens[auth["token"]]
            val session = calls.firstOrNull { it.sessionId == auth["sessionId"] && it.vocalUser == me && it.ended.isEmpty() }
            if (session == null) return@synchronized client.disconnect()
            val user = vocalUsers.first { it.id == me }
            client.set("call", session.sessionId)
            formats[client.sessionId] = auth["audioFormat"] as? String ?: "pcm"
            // Each second of call costs the agent's rate per minute / 60.
            running[client.sessionId] = ticker.scheduleAtFixedRate({
                synchronized(store) {
                    val deducted = minOf(user.balance, session.rate / 60)
                    user.balance -= deducted
                    session.seconds++
                    client.sendEvent("balance_update", mapOf("balance" to user.balance, "deducted" to deducted, "rate" to session.rate))
                    if (user.balance <= 0.0) {
                        client.sendEvent("call_ending", mapOf("reason" to "insufficient_credits", "message" to "You are out of credits, so the call ends."))
                        end(client, "insufficient_credits")
                    }
                }
            }, 1, 1, TimeUnit.SECONDS)
        }
    }
    voice.addDisconnectListener { client -> end(client, "hangup") }
    voice.addEventListener("audio_data", ByteArray::class.java) { client, pcm, _ ->
        speak(client, formats[client.sessionId], ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().let { b -> ShortArray(b.remaining()).also { b.get(it) } })
    }
    voice.addEventListener("transcript", Map::class.java) { client, message, _ ->
        val length = (message["text"]?.toString()?.length ?: 0).coerceIn(1, 40) * 1200
        speak(client, formats[client.sessionId], ShortArray(length) { (sin(2 * PI * 440 * it / 24000) * 8000).toInt().toShort() })
    }
    sockets.start()
    socketServer = sockets
}

/** The agent's answer: [samples] (24 kHz mono) as audio_stream chunks, Opus packets of 20 ms or 32-bit float PCM. */
private fun speak(client: SocketIOClient, format: String?, samples: ShortArray) {
    val chunks = if (format == "opus") {
        val encoder = OpusEncoder(24000, 1, OpusApplication.OPUS_APPLICATION_VOIP)
        (0 until samples.size / 480).map { frame ->
            val packet = ByteArray(1275)
            packet.copyOf(encoder.encode(samples, frame * 480, 480, packet, 0, packet.size))
        }
    } else {
        listOf(ByteBuffer.allocate(samples.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { samples.forEach { putFloat(it / 32767f) } }.array())
    }
    chunks.forEach { client.sendEvent("audio_stream", mapOf("type" to "audio_chunk", "chunk" to Base64.getEncoder().encodeToString(it))) }
}

/**
 * Hands a socket.io request on to the socket server and its answer back. A long poll may wait for the socket server's
 * next message: the store is let go while it waits, so other requests go on.
 */
private fun relay(call: Call, port: Int): Reply {
    val lock = call.store as Object
    var reply: Reply? = null
    thread(isDaemon = true, name = "server-relay") {
        val answer = try {
            val connection = URL("http://127.0.0.1:$port/socket.io/?" + call.exchange.requestURI.rawQuery.orEmpty()).openConnection() as HttpURLConnection
            connection.requestMethod = call.method
            call.exchange.requestHeaders.getFirst("Content-Type")?.let { connection.setRequestProperty("Content-Type", it) }
            if (call.method == "POST") connection.apply { doOutput = true }.outputStream.use { it.write(call.bytes) }
            val status = connection.responseCode
            val bytes = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            Reply(status, connection.contentType ?: "text/plain; charset=UTF-8", bytes)
        } catch (e: Exception) {
            Reply(502, "text/plain", e.toString().toByteArray())
        }
        synchronized(lock) { reply = answer; lock.notifyAll() }
    }
    while (reply == null) lock.wait()
    return reply!!
}
