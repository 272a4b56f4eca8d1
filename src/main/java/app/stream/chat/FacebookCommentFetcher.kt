package app.stream.chat

import app.prefs.UserPrefs
import com.cyderen.base.data.models.stream.LiveComment
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.coroutineContext

/**
 * Reads the live comments of the Facebook live video as an event stream and emits each of them
 */
internal fun fetchFacebookLiveComment() = flow<LiveComment> {

    val token = UserPrefs.StreamPrefs.facebookToken
    val url = "https://streaming-graph.facebook.com/" + UserPrefs.StreamPrefs.facebookLivevideoId +
            "/live_comments?access_token=" + token
    var urlConnect: URL? = null
    var connection: HttpURLConnection? = null
    var inputStream: InputStream? = null
    var inputStreamReader: InputStreamReader? = null
    var bufferedReader: BufferedReader? = null

    urlConnect = URL(url)
    connection = urlConnect.openConnection() as HttpURLConnection
    connection.setRequestProperty("Accept", "text/event-stream")
    connection.doInput = true
    connection.connect()
    inputStream = connection.inputStream
    inputStreamReader = InputStreamReader(inputStream, Charsets.UTF_8)
    bufferedReader = BufferedReader(inputStreamReader, 8192)
    try {
        // Ends when the collecting coroutine is cancelled, reset clears active, or the stream
        // ends. The first two are checked only between lines.
        while (coroutineContext.isActive && StreamChatManager.active) {
            val readLine = bufferedReader.readLine() ?: break
            // Event-stream payload lines start with "data:". That 5-character prefix is cut and
            // the rest parsed as a LiveComment. Other lines are ignored.
            if (readLine.startsWith("data:")) {
                try {
                    val objStr = readLine.substring(5).trim()
                    val comment  = StreamChatManager.gson.fromJson(objStr, LiveComment::class.java)
                    emit(comment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    } catch (e: IOException) {
        // Read failures are rethrown wrapped, so the coroutine's error handler receives them.
        throw Exception(e)
    } finally {
        // Closing the reader also closes the stream beneath it.
        bufferedReader.close()
    }


}
