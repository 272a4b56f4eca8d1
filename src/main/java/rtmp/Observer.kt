/*
 * Streams encoded video and audio to an RTMP server over one socket, using two threads. connect
 * parses the endpoint and queues the session on a single-thread executor. On that thread,
 * handshake must come first, then CommandHandler.sendConnect, then repeated readNext calls, and
 * onMessage answers each server reply until publish is accepted. Encoder callbacks then queue FLV
 * tags through sendHeaders, writeVideo and writeAudio, and a sender thread from startSending
 * drains the queue through the synchronized sendMessage. The running, stopped and publishing flags
 * gate both threads, and release tears everything down.
 */
package rtmp

import android.media.MediaCodec
import android.util.Log
import diagnostics.AppLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.nio.ByteBuffer
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import tasks.SwitchRunnable

/**
 * Publishes one H.264/AAC stream to an RTMP (or RTMPS) server: it connects and handshakes, sends
 * connect, createStream and publish, then sends the encoded samples as FLV tags. Connection events
 * go to the [ConnectChecker]; the bandwidth actually sent is reported through onNewBitrate every
 * second.
 */
class Observer(private var checker: ConnectChecker?) {

    /**
     * Read by onMessage and sendMessage: when enabled is false, logging happens only if AppLog
     * allows the debug or verbose level.
     */
    class Config {
        /** Logs every message sent and received when set. */
        var enabled = true
    }

    /**
     * Read only by sendMetadata, which copies these into the onMetaData frame sent when publishing
     * starts, so set them before that.
     */
    class Settings {
        var width = 0
        var height = 0
        var fps = 30
    }

    /** Reports failures of the connection thread to the connect checker. */
    inner class Logger {
        /**
         * Ignored once release has set stopped, so errors caused by closing the socket never reach
         * the checker as failures; otherwise clearing running also ends the sender loop.
         */
        fun onError(message: String) {
            Log.e(logTag, message)
            if (stopped) return
            running = false
            checker?.onConnectionFailed(message)
        }
    }

    /** Writes the RTMP commands of the connection. */
    inner class CommandHandler {
        /**
         * Null until attach; write then throws IOException, while flush does nothing.
         */
        private var output: OutputStream? = null

        fun attach(socket: Socket) {
            output = BufferedOutputStream(socket.getOutputStream())
        }

        /** Sends connect (with [user] appended to the app when it is not empty) and createStream. */
        fun sendConnect(user: String, socket: Socket) {
            // Attaching here means every later write, including the sender thread's tags, goes
            // through this socket's buffered stream.
            attach(socket)
            // The chunk size message goes first, so the server reads connect and every later
            // message in chunks of chunkSizeOut bytes.
            sendChunkSize()
            // With app "live" and user "u=a", the app field becomes "live?u=a".
            val app = if (user.isEmpty()) appName else "$appName?$user"
            val body = ByteArrayOutputStream()
            Amf0.write(body, "connect")
            Amf0.write(body, 1.0)
            Amf0.write(body, linkedMapOf<String, Any?>(
                "app" to app, "flashVer" to "FMLE/3.0 (compatible; FMSc/1.0)", "type" to "nonprivate",
                "tcUrl" to tcUrl, "swfUrl" to tcUrl
            ))
            // connect goes on chunk stream 3 with message stream 0 and transaction 1, the number
            // onMessage matches before calling onAuthSuccess.
            sendMessage(3, 20, 0, 0, body.toByteArray())
            // Transactions count up: releaseStream 2, FCPublish 3, createStream 4. Only the reply
            // to 4 is used, to learn the stream id that publish needs.
            sendCommand("releaseStream", 2.0, streamKey)
            sendCommand("FCPublish", 3.0, streamKey)
            sendCommand("createStream", 4.0, null)
        }

        fun write(bytes: ByteArray) {
            val out = output ?: throw IOException("not connected")
            out.write(bytes)
        }

        fun flush() = output?.flush()
    }

    val config = Config()
    val settings = Settings()
    val logger = Logger()
    val handler = CommandHandler()
    val logTag = "RtmpObserver"
    /**
     * Set by handshake; release closes it and sets it back to null.
     */
    var socket: Socket? = null
    var executor: ScheduledExecutorService? = null
    var reconnectTask: ScheduledFuture<*>? = null
    /**
     * Cleared by release and Logger.onError; the sender loop checks it at least once a second.
     */
    @Volatile var running = false
    /**
     * Set by release and reset by connect; while set, Logger.onError reports nothing.
     */
    @Volatile var stopped = false
    @Volatile var reconnecting = false

    private var host = ""
    /**
     * connect always replaces this with the URL's port, or with the scheme's default.
     */
    private var port = 1935
    private var tls = false
    private var appName = ""
    private var streamKey = ""
    private var tcUrl = ""
    private var input: DataInputStream? = null
    private var messageStreamId = 0
    @Volatile private var publishing = false
    /**
     * Announced to the server by sendChunkSize and used to split every outgoing message.
     */
    private var chunkSizeOut = 4096
    /**
     * The server's chunk size: 128 until it sends a type 1 message, and after that readNext reads
     * up to this many bytes per chunk.
     */
    private var chunkSizeIn = 128
    /**
     * Keeps one partly read message per chunk stream id, so chunks of different messages may
     * arrive interleaved.
     */
    private val incoming = HashMap<Int, IncomingChunk>()
    /**
     * Holds at most 300 tags; offer returns false when the queue is full, and that sample is then
     * not queued.
     */
    private val queue = LinkedBlockingQueue<Frame>(300)
    private var sender: Thread? = null
    /**
     * Presentation time of the first queued sample, in microseconds, or -1 until one arrives;
     * every tag timestamp counts from it.
     */
    private var firstPtsUs = -1L
    private var audioHeaderSent = false
    /**
     * Payload bytes sent since the last bitrate report; chunk headers are not counted.
     */
    private var bytesSent = 0L
    private var lastBitrateTime = 0L

    /**
     * type is the message type startSending sends with (9 video, otherwise audio); timestamp is
     * milliseconds since firstPtsUs.
     */
    private class Frame(val type: Int, val timestamp: Int, val payload: ByteArray)

    private class IncomingChunk(var timestamp: Int = 0, var length: Int = 0, var type: Int = 0, var streamId: Int = 0) {
        var body = ByteArrayOutputStream()
    }

    fun setListener(listener: ConnectChecker?) {
        checker = listener
    }

    /** Clears what a previous connection left. */
    fun prepare() {
        // Drops every queued tag, including a sequence header queued by sendHeaders.
        queue.clear()
        incoming.clear()
        firstPtsUs = -1L
        audioHeaderSent = false
        publishing = false
        // Back to the protocol default, since a new server has not yet announced its own size.
        chunkSizeIn = 128
    }

    /** Connects to [url] (rtmp://host[:port]/app/key or rtmps://) on the connection thread. */
    fun connect(url: String, isRetry: Boolean) {
        // Retries skip onConnectionStarted, so the checker sees one start for a run of attempts.
        if (!isRetry) checker?.onConnectionStarted()
        try {
            val uri = URI(url)
            tls = uri.scheme.equals("rtmps", true)
            host = uri.host ?: throw IOException("Endpoint malformed")
            // Without an explicit port, rtmps uses 443 and rtmp uses 1935.
            port = if (uri.port > 0) uri.port else if (tls) 443 else 1935
            val path = uri.rawPath.trimStart('/')
            val slash = path.indexOf('/')
            // The path needs an app and a key: "/live/abc" trims to "live/abc", giving app "live"
            // and key "abc", while "/live" has no slash left and fails.
            if (slash <= 0) throw IOException("Endpoint malformed")
            appName = path.substring(0, slash)
            // Query parameters stay on the key, so they reach the server in releaseStream,
            // FCPublish and publish.
            streamKey = path.substring(slash + 1) + (uri.rawQuery?.let { "?$it" } ?: "")
            // tcUrl always spells out the port, even the default one.
            tcUrl = "${uri.scheme}://$host:$port/$appName"
        } catch (e: Exception) {
            // A malformed endpoint fails before running is set or any thread starts.
            checker?.onConnectionFailed(e.message ?: "Endpoint malformed")
            return
        }
        running = true
        stopped = false
        // The executor is created on the first connect and reused until release shuts it down, so
        // session work runs in order on one thread.
        val service = executor ?: Executors.newSingleThreadScheduledExecutor().also { executor = it }
        service.execute(SwitchRunnable(this, 4))
    }

    /** Opens the socket and does the plain RTMP handshake (C0/C1, S0/S1/S2, C2). */
    fun handshake(): Boolean {
        val plain = Socket()
        // The TCP connect gives up after 5 seconds.
        plain.connect(InetSocketAddress(host, port), 5000)
        // The TLS layer is given the host name, so the server can pick its certificate by it.
        val newSocket = if (tls) (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(plain, host, port, true) else plain
        // The 5-second read limit covers the handshake, so a server that never sends S0, S1 and S2
        // ends it with a timeout.
        newSocket.soTimeout = 5000
        // Layering TLS over the plain socket does not compare the certificate with host by itself,
        // so the default verifier does that here.
        if (newSocket is SSLSocket && !HttpsURLConnection.getDefaultHostnameVerifier().verify(host, newSocket.session)) {
            newSocket.close()
            throw IOException("Certificate does not match $host")
        }
        socket = newSocket
        val inStream = DataInputStream(BufferedInputStream(newSocket.getInputStream()))
        input = inStream
        val out = newSocket.getOutputStream()
        val c1 = ByteArray(HANDSHAKE_SIZE)
        Random().nextBytes(c1)
        // C1 starts with the current time in seconds and four zero bytes; the rest stays random.
        ByteBuffer.wrap(c1).putInt((System.currentTimeMillis() / 1000).toInt()).putInt(0)
        out.write(3)
        out.write(c1)
        out.flush()
        // S0 must be version 3; anything else returns false before S1 is read.
        if (inStream.read() != 3) return false
        val s1 = ByteArray(HANDSHAKE_SIZE)
        inStream.readFully(s1)
        // S2 is read and discarded, and S1 is echoed back as C2.
        inStream.readFully(ByteArray(HANDSHAKE_SIZE))
        out.write(s1)
        out.flush()
        // The server may stay silent for as long as the stream runs, so reads wait without limit.
        newSocket.soTimeout = 0
        return true
    }

    /** Reads one chunk; a whole message is handled once all its chunks are in. */
    fun readNext() {
        val inStream = input ?: throw IOException("not connected")
        val first = inStream.readUnsignedByte()
        // The first byte packs the header format into its top two bits and the chunk stream id
        // into the rest: 0x43 gives format 1 on stream 3.
        val fmt = first shr 6
        var csid = first and 0x3F
        // Ids 0 and 1 mean one or two more bytes follow: id 0 followed by byte 10 gives stream 74.
        if (csid == 0) csid = 64 + inStream.readUnsignedByte()
        else if (csid == 1) csid = 64 + inStream.readUnsignedByte() + inStream.readUnsignedByte() * 256
        val chunk = incoming.getOrPut(csid) { IncomingChunk() }
        // Format 3 has no header and reuses everything stored for this stream; format 2 keeps
        // length and type; only format 0 updates the message stream id.
        if (fmt <= 2) {
            var timestamp = readInt(inStream, 3)
            if (fmt <= 1) {
                chunk.length = readInt(inStream, 3)
                chunk.type = inStream.readUnsignedByte()
            }
            // The message stream id is little-endian on the wire, so its bytes are reversed.
            if (fmt == 0) chunk.streamId = Integer.reverseBytes(inStream.readInt())
            // 0xFFFFFF signals that the real timestamp follows as four more bytes.
            if (timestamp == 0xFFFFFF) timestamp = inStream.readInt()
            chunk.timestamp = timestamp
        }
        val remaining = chunk.length - chunk.body.size()
        // Each chunk carries at most chunkSizeIn bytes of the message: a 300-byte message at size
        // 128 comes in chunks of 128, 128 and 44 bytes.
        val bytes = ByteArray(minOf(remaining, chunkSizeIn))
        inStream.readFully(bytes)
        chunk.body.write(bytes)
        if (chunk.body.size() >= chunk.length) {
            val body = chunk.body.toByteArray()
            // A fresh buffer starts the next message on this stream empty, while the stored header
            // fields stay for format 3 chunks.
            chunk.body = ByteArrayOutputStream()
            onMessage(chunk.type, body)
        }
    }

    /**
     * Runs on the connection thread; message types other than 1 and 20 are ignored.
     */
    private fun onMessage(type: Int, body: ByteArray) {
        when (type) {
            // The top bit is masked off the announced chunk size.
            1 -> chunkSizeIn = ByteBuffer.wrap(body).int and 0x7FFFFFFF
            20 -> {
                // An AMF0 command is its name, then its transaction number, then its arguments.
                val values = Amf0.readAll(body)
                val name = values.getOrNull(0) as? String ?: return
                if (config.enabled || AppLog.isLoggable(Log.DEBUG)) Log.d(logTag, "received $values")
                when (name) {
                    "_result" -> if (values.getOrNull(1) == 4.0) {
                        // The createStream reply carries the new stream id as its fourth value; 1
                        // is used if that value is missing.
                        messageStreamId = (values.getOrNull(3) as? Double)?.toInt() ?: 1
                        sendCommand("publish", 5.0, streamKey, "live")
                    } else if (values.getOrNull(1) == 1.0) {
                        checker?.onAuthSuccess()
                    }
                    "_error" -> {
                        val info = values.getOrNull(3) as? Map<*, *>
                        val description = info?.get("description")?.toString() ?: "connection error"
                        // A description mentioning auth goes to onAuthError; any other error fails
                        // the connection through Logger.onError.
                        if (description.contains("auth", true)) checker?.onAuthError()
                        else logger.onError(description)
                    }
                    "onStatus" -> {
                        val info = values.getOrNull(3) as? Map<*, *>
                        val code = info?.get("code")?.toString() ?: ""
                        // Only this status starts sending: metadata goes out, the sender thread
                        // starts, and writeVideo and writeAudio stop dropping samples.
                        if (code == "NetStream.Publish.Start") {
                            sendMetadata()
                            startSending()
                            checker?.onConnectionSuccess()
                        } else if (code.contains("Failed") || code.contains("BadName") || code.contains("Rejected")) {
                            logger.onError(code)
                        }
                    }
                }
            }
        }
    }

    /** Sends the AVC sequence header built from the encoder's SPS ([sps]) and PPS ([pps]). */
    fun sendHeaders(sps: ByteBuffer, pps: ByteBuffer) {
        // Only the first NAL of each buffer is used, without its start code.
        val spsBytes = stripStartCode(sps)
        val ppsBytes = stripStartCode(pps)
        // An SPS shorter than 4 bytes lacks the bytes copied below, so nothing is queued.
        if (spsBytes.size < 4) return
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x17, 0, 0, 0, 0))
        out.write(byteArrayOf(1, spsBytes[1], spsBytes[2], spsBytes[3], 0xFF.toByte(), 0xE1.toByte()))
        // The SPS and PPS lengths are two bytes each, big-endian.
        out.write(spsBytes.size shr 8); out.write(spsBytes.size)
        out.write(spsBytes)
        out.write(1)
        out.write(ppsBytes.size shr 8); out.write(ppsBytes.size)
        out.write(ppsBytes)
        // Unlike samples, this is queued even before publishing, with timestamp 0, so it goes out
        // first once sending starts, unless prepare clears the queue.
        queue.offer(Frame(9, 0, out.toByteArray()))
    }

    /** Queues one encoded H.264 access unit (Annex-B) as an FLV video tag. */
    fun writeVideo(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        // Samples that arrive before publish starts are dropped, not queued.
        if (!publishing) return
        val out = ByteArrayOutputStream()
        val key = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
        out.write(byteArrayOf(if (key) 0x17 else 0x27, 1, 0, 0, 0))
        for (nal in splitNals(buffer)) {
            // Start codes are replaced by a 4-byte big-endian length: a 300-byte NAL gets the
            // prefix 00 00 01 2C.
            out.write(byteArrayOf((nal.size shr 24).toByte(), (nal.size shr 16).toByte(), (nal.size shr 8).toByte(), nal.size.toByte()))
            out.write(nal)
        }
        queue.offer(Frame(9, timestamp(info.presentationTimeUs), out.toByteArray()))
    }

    /** Queues one raw AAC frame as an FLV audio tag, after the AAC-LC 44.1 kHz stereo header. */
    fun writeAudio(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!publishing) return
        // The audio header is queued once per connection, before the first audio frame; prepare
        // resets the flag.
        if (!audioHeaderSent) {
            queue.offer(Frame(8, 0, byteArrayOf(0xAF.toByte(), 0, 0x12, 0x10)))
            audioHeaderSent = true
        }
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        queue.offer(Frame(8, timestamp(info.presentationTimeUs), byteArrayOf(0xAF.toByte(), 1) + bytes))
    }

    /** Closes the connection; [clear] also forgets the endpoint's state. */
    fun release(clear: Boolean) {
        // Captured first so that onDisconnect fires only if a session was running; a second
        // release reports nothing.
        val wasRunning = running
        running = false
        // Set before the socket is closed, so errors from closing are not reported as failures.
        stopped = true
        publishing = false
        // The interrupt ends the sender's poll with InterruptedException.
        sender?.interrupt()
        sender = null
        try {
            // deleteStream is tried only after createStream gave a stream id; it fails silently
            // when the connection is already gone.
            if (messageStreamId != 0) sendCommand("deleteStream", 6.0, messageStreamId.toDouble())
        } catch (e: Exception) {
            // the connection is already gone
        }
        try {
            socket?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        socket = null
        // shutdownNow interrupts the connection thread, and the next connect creates a fresh
        // executor.
        executor?.shutdownNow()
        executor = null
        // Without clear, queued tags and the first timestamp carry over to the next connection.
        if (clear) prepare()
        if (wasRunning) checker?.onDisconnect("released")
    }

    private fun timestamp(ptsUs: Long): Int {
        if (firstPtsUs < 0) firstPtsUs = ptsUs
        // With a first pts of 1,000,000 µs, a sample at 2,500,000 µs gets 1500 ms; a sample
        // earlier than the first gets 0.
        return ((ptsUs - firstPtsUs) / 1000).toInt().coerceAtLeast(0)
    }

    private fun startSending() {
        publishing = true
        lastBitrateTime = System.currentTimeMillis()
        sender = Thread {
            try {
                while (running) {
                    // The one-second poll limit lets the loop see running go false even when
                    // nothing is queued.
                    val frame = queue.poll(1, TimeUnit.SECONDS) ?: continue
                    // Video tags go on chunk stream 6 and audio tags on 4, both on the stream id
                    // from createStream.
                    sendMessage(if (frame.type == 9) 6 else 4, frame.type, messageStreamId, frame.timestamp, frame.payload)
                    val now = System.currentTimeMillis()
                    if (now - lastBitrateTime >= 1000) {
                        // Bits per second over the elapsed time: 50,000 bytes in 1,250 ms reports
                        // 320,000.
                        checker?.onNewBitrate(bytesSent * 8 * 1000 / (now - lastBitrateTime))
                        bytesSent = 0
                        lastBitrateTime = now
                    }
                }
            } catch (e: InterruptedException) {
                // released
            } catch (e: IOException) {
                // An IO error after release, or after another failure cleared running, is not
                // reported again.
                if (running) logger.onError("Error send packet, ${e.message}")
            }
        }.also { it.start() }
    }

    private fun sendMetadata() {
        val body = ByteArrayOutputStream()
        Amf0.write(body, "@setDataFrame")
        Amf0.write(body, "onMetaData")
        Amf0.write(body, linkedMapOf<String, Any?>(
            "width" to settings.width.toDouble(), "height" to settings.height.toDouble(),
            "framerate" to settings.fps.toDouble(), "videocodecid" to 7.0, "audiocodecid" to 10.0
        ))
        // Sent once per publish, on the publish stream, before the sender thread starts.
        sendMessage(4, 18, messageStreamId, 0, body.toByteArray())
    }

    private fun sendChunkSize() {
        // Sent in 128-byte chunks, since the server assumes that size until this message arrives.
        sendMessage(2, 1, 0, 0, ByteBuffer.allocate(4).putInt(chunkSizeOut).array(), 128)
    }

    private fun sendCommand(name: String, transaction: Double, vararg args: Any?) {
        val body = ByteArrayOutputStream()
        Amf0.write(body, name)
        Amf0.write(body, transaction)
        // The null fills the command object slot that follows the transaction number.
        Amf0.write(body, null)
        args.forEach { Amf0.write(body, it) }
        // publish and deleteStream belong to the created stream and go on chunk stream 8; all
        // other commands use stream 0 on chunk stream 3.
        val streamId = if (name == "publish" || name == "deleteStream") messageStreamId else 0
        sendMessage(if (streamId == 0) 3 else 8, 20, streamId, 0, body.toByteArray())
    }

    /** Writes one message as chunks: a full header first, then continuation headers. */
    @Synchronized
    private fun sendMessage(csid: Int, type: Int, streamId: Int, timestamp: Int, payload: ByteArray, chunkSize: Int = chunkSizeOut) {
        // Synchronized because the connection thread's commands and the sender thread's tags share
        // one output, so chunks of two messages never interleave.
        val header = ByteArrayOutputStream()
        // Only one-byte basic headers are written, so csid must be between 2 and 63; the callers
        // here use 2, 3, 4, 6 and 8.
        header.write(csid and 0x3F)
        val extended = timestamp >= 0xFFFFFF
        writeInt(header, if (extended) 0xFFFFFF else timestamp, 3)
        writeInt(header, payload.size, 3)
        header.write(type)
        // Reversing before the big-endian writer puts the stream id on the wire little-endian.
        writeInt(header, Integer.reverseBytes(streamId), 4)
        if (extended) writeInt(header, timestamp, 4)
        handler.write(header.toByteArray())
        var offset = 0
        // A 10,000-byte payload at 4096 goes out as 4096, 4096 and 1808 bytes, with a one-byte
        // continuation header before the second and third.
        while (offset < payload.size) {
            if (offset > 0) {
                handler.write(byteArrayOf((0xC0 or (csid and 0x3F)).toByte()))
                // Continuation chunks repeat the extended timestamp whenever the first header
                // carried one.
                if (extended) handler.write(ByteBuffer.allocate(4).putInt(timestamp).array())
            }
            val length = minOf(chunkSize, payload.size - offset)
            handler.write(payload.copyOfRange(offset, offset + length))
            offset += length
        }
        handler.flush()
        bytesSent += payload.size
        if (config.enabled || AppLog.isLoggable(Log.VERBOSE)) Log.v(logTag, "sent type $type, ${payload.size} bytes")
    }

    private fun writeInt(out: OutputStream, value: Int, bytes: Int) {
        // Writes the low bytes, most significant first; OutputStream.write keeps only the low 8
        // bits of each shifted value.
        for (i in bytes - 1 downTo 0) out.write(value shr (8 * i))
    }

    private fun readInt(input: InputStream, bytes: Int): Int {
        var value = 0
        // Assembles the bytes big-endian: bytes 00 01 2C read as 300.
        repeat(bytes) { value = (value shl 8) or (input.read() and 0xFF) }
        return value
    }

    private fun stripStartCode(buffer: ByteBuffer): ByteArray {
        val bytes = ByteArray(buffer.remaining())
        // duplicate leaves the caller's buffer position untouched.
        buffer.duplicate().get(bytes)
        // Without any start code, the whole buffer counts as the NAL.
        return splitNals(ByteBuffer.wrap(bytes)).firstOrNull() ?: bytes
    }

    /** Splits an Annex-B buffer at its 00 00 01 / 00 00 00 01 start codes. */
    private fun splitNals(buffer: ByteBuffer): List<ByteArray> {
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        val starts = ArrayList<Int>()
        var i = 0
        while (i + 2 < bytes.size) {
            // A 4-byte start code matches at its last three bytes, so its leading zero stays at
            // the end of the previous NAL and is trimmed below.
            if (bytes[i].toInt() == 0 && bytes[i + 1].toInt() == 0 && bytes[i + 2].toInt() == 1) {
                starts.add(i + 3)
                i += 3
            } else {
                i++
            }
        }
        if (starts.isEmpty()) return listOf(bytes)
        return starts.mapIndexed { index, start ->
            var end = if (index + 1 < starts.size) starts[index + 1] - 3 else bytes.size
            // Trace: 00 00 00 01 67 AA 00 00 00 01 68 BB gives starts 4 and 10; the first NAL ends
            // at 7, trimmed to 6 for the zero, giving 67 AA, then 68 BB.
            if (index + 1 < starts.size && end > start && bytes[end - 1].toInt() == 0) end--
            bytes.copyOfRange(start, end)
        }
    }

    /** The AMF0 values that RTMP commands carry. */
    internal object Amf0 {
        fun write(out: ByteArrayOutputStream, value: Any?) {
            when (value) {
                // Each value starts with a type marker byte, and read matches on the same markers.
                null -> out.write(0x05)
                is Double -> {
                    out.write(0x00)
                    out.write(ByteBuffer.allocate(8).putDouble(value).array())
                }
                is Boolean -> {
                    out.write(0x01)
                    out.write(if (value) 1 else 0)
                }
                is String -> {
                    out.write(0x02)
                    writeKey(out, value)
                }
                is Map<*, *> -> {
                    out.write(0x03)
                    // Object keys are written without a marker, only a length and the bytes.
                    for ((key, item) in value) {
                        writeKey(out, key.toString())
                        write(out, item)
                    }
                    // An object ends with an empty key and the end marker 0x09, which readObject
                    // looks for.
                    out.write(byteArrayOf(0, 0, 0x09))
                }
                else -> write(out, value.toString())
            }
        }

        private fun writeKey(out: ByteArrayOutputStream, key: String) {
            val bytes = key.toByteArray(Charsets.UTF_8)
            // The length is two bytes, big-endian, followed by the UTF-8 bytes.
            out.write(bytes.size shr 8)
            out.write(bytes.size)
            out.write(bytes)
        }

        fun readAll(body: ByteArray): List<Any?> {
            val buffer = ByteBuffer.wrap(body)
            val values = ArrayList<Any?>()
            // Reads until the body is used up; an unknown marker yields null and consumes only the
            // marker byte.
            while (buffer.hasRemaining()) values.add(read(buffer))
            return values
        }

        private fun read(buffer: ByteBuffer): Any? = when (buffer.get().toInt()) {
            0x00 -> buffer.double
            0x01 -> buffer.get().toInt() != 0
            0x02 -> readKey(buffer)
            0x03 -> readObject(buffer)
            0x08 -> {
                // The array's 4-byte count is skipped; its entries are read like an object's.
                buffer.int
                readObject(buffer)
            }
            else -> null
        }

        private fun readObject(buffer: ByteBuffer): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            // Fewer than 3 bytes left cannot hold a key length and the end marker, so the loop
            // stops there too.
            while (buffer.remaining() >= 3) {
                val key = readKey(buffer)
                // get with an index peeks at the marker without moving the position, and the next
                // get consumes it.
                if (key.isEmpty() && buffer.get(buffer.position()).toInt() == 0x09) {
                    buffer.get()
                    break
                }
                map[key] = read(buffer)
            }
            return map
        }

        private fun readKey(buffer: ByteBuffer): String {
            // Masking with 0xFFFF makes the 2-byte length unsigned.
            val length = buffer.short.toInt() and 0xFFFF
            val bytes = ByteArray(length)
            buffer.get(bytes)
            return String(bytes, Charsets.UTF_8)
        }
    }

    companion object {
        /**
         * C1, S1 and S2 are each this many bytes.
         */
        private const val HANDSHAKE_SIZE = 1536
    }
}
