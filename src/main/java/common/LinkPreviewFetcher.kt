package common

import android.os.AsyncTask
import app.ui.ActionListener
import app.ui.WinnerListAdapter
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads a web page's preview metadata (its og: title, description and image, falling back to the
 * page title and description meta tags) for a link shown in a chat message or a new post.
 * Set [url], then run a [FetchTask]; [onResult] gets the metadata on the main thread, or null when
 * the page could not be read.
 */
class LinkPreviewFetcher(private val onResult: (WinnerListAdapter?) -> Unit) {

    constructor(listener: ActionListener) : this({ metadata -> if (metadata != null) listener.setListener(metadata) })

    var url: String = ""

    @Suppress("DEPRECATION")
    inner class FetchTask : AsyncTask<Void, Void, WinnerListAdapter?>() {

        override fun doInBackground(vararg params: Void?): WinnerListAdapter? = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.instanceFollowRedirects = true
            try {
                val html = connection.inputStream.bufferedReader().use { it.readText() }
                parse(url, html)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }

        override fun onPostExecute(result: WinnerListAdapter?) {
            onResult(result)
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10000

        private val metaTag = Regex("<meta\\s+[^>]*>", RegexOption.IGNORE_CASE)
        private val attribute = Regex("(\\w[\\w:-]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")
        private val titleTag = Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE)

        /** The preview of the page [pageUrl] from its HTML; a relative image path is resolved. */
        fun parse(pageUrl: String, html: String): WinnerListAdapter {
            val meta = HashMap<String, String>()
            metaTag.findAll(html).forEach { tag ->
                val attributes = attribute.findAll(tag.value).associate { m ->
                    m.groupValues[1].lowercase() to m.groupValues[3].ifEmpty { m.groupValues[4] }
                }
                val key = attributes["property"] ?: attributes["name"] ?: return@forEach
                val content = attributes["content"] ?: return@forEach
                meta.putIfAbsent(key.lowercase(), content)
            }
            val title = meta["og:title"] ?: titleTag.find(html)?.groupValues?.get(1)?.trim().orEmpty()
            val description = meta["og:description"] ?: meta["description"].orEmpty()
            val image = (meta["og:image"] ?: "").let {
                if (it.isEmpty() || it.startsWith("http")) it else URL(URL(pageUrl), it).toString()
            }
            return WinnerListAdapter(pageUrl, title, description, image)
        }
    }
}
