// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, retired, not served here), not the library: a session runs this
// machine's `ffmpeg` binary (found on PATH, or at the system property ffmpeg.path) with the same arguments through
// ProcessBuilder, reads its progress lines into Statistics, and ends with ffmpeg's exit code. A missing binary ends
// the session as failed, as the library does when it cannot run a command.
package com.arthenica.ffmpegkit

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class ReturnCode(val value: Int) {
    val isValueSuccess: Boolean get() = value == SUCCESS
    val isValueError: Boolean get() = value != SUCCESS && value != CANCEL
    val isValueCancel: Boolean get() = value == CANCEL

    override fun toString() = value.toString()

    companion object {
        const val SUCCESS = 0
        const val CANCEL = 255

        @JvmStatic fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == SUCCESS
        @JvmStatic fun isCancel(returnCode: ReturnCode?) = returnCode?.value == CANCEL
    }
}

enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }

/** Progress of a running command; time is the media time written so far, in milliseconds. */
class Statistics(val sessionId: Long, val videoFrameNumber: Int, val videoFps: Float, val size: Long, val time: Double, val bitrate: Double, val speed: Double)

fun interface StatisticsCallback {
    fun apply(statistics: Statistics)
}

/**
 * The callback gets each raw output line as a String in this stub. The library passes a Log object
 * carrying the session id, level and message.
 */
fun interface LogCallback {
    fun apply(log: String)
}

fun interface FFmpegSessionCompleteCallback {
    fun apply(session: FFmpegSession)
}

class FFmpegSession @JvmOverloads constructor(
    val arguments: Array<String>,
    val completeCallback: FFmpegSessionCompleteCallback? = null,
    val logCallback: LogCallback? = null,
    val statisticsCallback: StatisticsCallback? = null,
) {
    val sessionId: Long = FFmpegKitConfig.nextId()
    val statistics: MutableList<Statistics> = CopyOnWriteArrayList()
    private val logs = StringBuffer()

    @Volatile var state: SessionState = SessionState.CREATED
        internal set
    /** ffmpeg's exit code; 255 once cancelled, and 1 for a session that could not run. */
    @Volatile var returnCode: ReturnCode = ReturnCode(-1)
        internal set
    @Volatile var failStackTrace: String? = null
        internal set
    @Volatile internal var process: Process? = null
    @Volatile private var cancelled = false

    val command: String get() = arguments.joinToString(" ")

    val output: String get() = logs.toString()

    val allLogsAsString: String get() = output

    fun cancel() {
        cancelled = true
        process?.destroy()
    }

    internal fun run() {
        state = SessionState.RUNNING
        val binary = System.getProperty("ffmpeg.path") ?: "ffmpeg"
        try {
            val p = ProcessBuilder(listOf(binary, "-hide_banner", "-nostdin") + arguments).redirectErrorStream(true).start()
            process = p
            if (cancelled) p.destroy()
            p.inputStream.bufferedReader().forEachLine { line ->
                logs.append(line).append('\n')
                logCallback?.apply(line)
                FFmpegKitConfig.parseStatistics(sessionId, line)?.let { s ->
                    statistics.add(s)
                    statisticsCallback?.apply(s)
                    FFmpegKitConfig.globalStatisticsCallback?.apply(s)
                }
            }
            val code = p.waitFor()
            returnCode = ReturnCode(if (cancelled) ReturnCode.CANCEL else code)
            state = SessionState.COMPLETED
        } catch (e: Exception) {
            failStackTrace = e.stackTraceToString()
            logs.append(e.toString()).append('\n')
            returnCode = ReturnCode(1)
            state = SessionState.FAILED
        } finally {
            FFmpegKitConfig.finish(this)
        }
        completeCallback?.apply(this)
    }
}

object FFmpegKit {
    /** Runs the command and waits for it. */
    @JvmStatic
    fun execute(command: String): FFmpegSession = executeWithArguments(FFmpegKitConfig.parseArguments(command))

    @JvmStatic
    fun executeWithArguments(arguments: Array<String>): FFmpegSession = FFmpegSession(arguments).also { FFmpegKitConfig.ffmpegExecute(it) }

    @JvmStatic
    fun executeAsync(command: String, completeCallback: FFmpegSessionCompleteCallback): FFmpegSession =
        FFmpegSession(FFmpegKitConfig.parseArguments(command), completeCallback).also { FFmpegKitConfig.asyncFFmpegExecute(it) }

    @JvmStatic
    fun cancel() = FFmpegKitConfig.getSessions().forEach { it.cancel() }
}

object FFmpegKitConfig {
    private var ids = 0L
    private val sessions = CopyOnWriteArrayList<FFmpegSession>()
    private val pending = ConcurrentHashMap<String, Pair<Context, Uri>>()
    /**
     * Async sessions run on an unbounded cached pool here. The library's executor is capped by its
     * async concurrency limit, which is 10 by default.
     */
    private val pool = Executors.newCachedThreadPool()
    private val timeRegex = Regex("time=(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)")

    @Volatile
    internal var globalStatisticsCallback: StatisticsCallback? = null

    @Synchronized internal fun nextId() = ++ids

    @JvmStatic
    fun enableStatisticsCallback(statisticsCallback: StatisticsCallback?) {
        globalStatisticsCallback = statisticsCallback
    }

    @JvmStatic
    fun getSessions(): List<FFmpegSession> = ArrayList(sessions)

    /** Runs the session on this thread. */
    @JvmStatic
    fun ffmpegExecute(session: FFmpegSession) {
        sessions.add(session)
        session.run()
    }

    @JvmStatic
    fun asyncFFmpegExecute(session: FFmpegSession) {
        sessions.add(session)
        pool.execute { session.run() }
    }

    /** A readable path with the content of the Uri (copied out to a cache file). */
    @JvmStatic
    fun getSafParameterForRead(context: Context, uri: Uri): String {
        // This stub copies the content into a temporary file and returns its path. The library
        // returns a saf: parameter naming an open file descriptor.
        val file = File.createTempFile("saf", "." + extension(context, uri), context.cacheDir)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    /** A writable path whose content goes to the Uri when the session that wrote it ends. */
    @JvmStatic
    fun getSafParameterForWrite(context: Context, uri: Uri): String {
        // Output reaches the Uri only after a successful session ends, when finish copies it over.
        // The library writes straight through a saf: file descriptor while ffmpeg runs.
        val file = File.createTempFile("saf", "." + extension(context, uri), context.cacheDir)
        pending[file.absolutePath] = context to uri
        return file.absolutePath
    }

    @JvmStatic
    fun parseArguments(command: String): Array<String> {
        val out = ArrayList<String>()
        val cur = StringBuilder()
        var quote: Char? = null
        var has = false
        for (c in command) {
            when {
                quote != null && c == quote -> quote = null
                quote == null && (c == '"' || c == '\'') -> { quote = c; has = true }
                quote == null && c == ' ' -> { if (has) out.add(cur.toString()); cur.setLength(0); has = false }
                else -> { cur.append(c); has = true }
            }
        }
        if (has) out.add(cur.toString())
        return out.toTypedArray()
    }

    internal fun parseStatistics(sessionId: Long, line: String): Statistics? {
        val m = timeRegex.find(line) ?: return null
        val (neg, h, min, s) = m.destructured
        val ms = ((h.toLong() * 3600 + min.toLong() * 60) * 1000 + s.toDouble() * 1000) * (if (neg == "-") -1 else 1)
        fun num(key: String) = Regex("$key=\\s*([0-9.]+)").find(line)?.groupValues?.get(1)
        return Statistics(sessionId, num("frame")?.toIntOrNull() ?: 0, num("fps")?.toFloatOrNull() ?: 0f,
            (num("size")?.toDoubleOrNull() ?: 0.0).toLong() * 1024, ms, num("bitrate")?.toDoubleOrNull() ?: 0.0,
            num("speed")?.toDoubleOrNull() ?: 0.0)
    }

    internal fun finish(session: FFmpegSession) {
        // Ended sessions leave this list, so getSessions returns only sessions still running. The
        // library keeps ended sessions in its session history.
        sessions.remove(session)
        for (arg in session.arguments) {
            val (context, uri) = pending.remove(arg) ?: continue
            val file = File(arg)
            if (session.returnCode.isValueSuccess && file.isFile) {
                context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            file.delete()
        }
    }

    private fun extension(context: Context, uri: Uri): String =
        android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            ?: uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "raw"
}
