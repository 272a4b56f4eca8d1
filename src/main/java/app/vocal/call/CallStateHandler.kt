package app.vocal.call

import android.view.View
import android.widget.Toast
import app.prefs.PrefStore
import app.prefs.UserPrefs
import kotlinx.coroutines.flow.FlowCollector
import tv.heyo.app.ui.vocal.VocalCallActivity
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.logging.Level

/**
 * Drives the call screen from UI state: Success builds the socket session and registers its
 * listeners, and Error shows a toast and closes the activity.
 */
class CallStateHandler(private val activity: VocalCallActivity) : FlowCollector<VocalViewModel.UiState> {
    override suspend fun emit(state: VocalViewModel.UiState) {
        with(activity) {
            when (state) {
                is VocalViewModel.UiState.Loading -> {
                    binding.callStateText.text = "Calling..."
                    binding.callStateText.visibility = View.VISIBLE
                }
                is VocalViewModel.UiState.Success -> {
                    val accessToken: String = state.sessionId
                    binding.callStateText.text = "Calling..."
                    binding.callStateText.visibility = View.VISIBLE

                    val voiceBaseUrl = PrefStore.get("", "vocal_call_socket_url") as String? ?: ""

                    val options = yy.b_2.a_2().apply {
                        val audioFormat = if (highQuality) "opus" else "pcm"
                        p = mapOf(
                            "token" to UserPrefs.VocalPrefs.getVocalToken(), "sessionId" to accessToken,
                            "appVersion" to "187", "client" to "glip-android",
                            "country" to UserPrefs.CountryPrefs.getCountryCode(), "audioFormat" to audioFormat, "vadThreshold" to "0.1"
                        )
                    }

                    // Normalize the socket URL, filling in scheme, port and path defaults
                    val uri = URI(voiceBaseUrl)
                    var scheme = uri.scheme
                    // Any scheme other than http, https, ws or wss, or no scheme at all, is
                    // replaced by https.
                    if (scheme == null || !scheme.matches("^https?|wss?$".toRegex())) {
                        scheme = "https"
                    }
                    var port = uri.port
                    // -1 means no explicit port. A default comes from the scheme and stays -1 if
                    // neither pattern matches.
                    if (port == -1) {
                        if (yy.q_2.a.matcher(scheme).matches()) {
                            port = 80
                        } else if (yy.q_2.b.matcher(scheme).matches()) {
                            port = 443
                        }
                    }
                    var rawPath = uri.rawPath
                    // An empty path becomes "/", so the rebuilt URL and the namespace lookup
                    // always have a path.
                    if (rawPath.isNullOrEmpty()) {
                        rawPath = "/"
                    }
                    val rawUserInfo = uri.rawUserInfo
                    val rawQuery = uri.rawQuery
                    val rawFragment = uri.rawFragment
                    var host = uri.host
                    // URI leaves host null when the authority is not a valid server name, e.g. one
                    // with underscores. The host is then taken from group 2 of the yy.q_2.c match;
                    // otherwise parsing fails.
                    if (host == null) {
                        val rawAuthority = uri.rawAuthority
                            ?: throw RuntimeException("unable to parse the host from the authority")
                        val matcher = yy.q_2.c.matcher(rawAuthority)
                        if (!matcher.matches()) {
                            throw RuntimeException("unable to parse the host from the authority")
                        }
                        host = matcher.group(2)
                    }
                    // Parse failures are rethrown unchecked, so they propagate out of emit.
                    val url = try {
                        URL(
                            StringBuilder().append(scheme).append("://")
                                .append(if (rawUserInfo != null) "$rawUserInfo@" else "").append(host)
                                .append(if (port != -1) ":$port" else "").append(rawPath)
                                .append(if (rawQuery != null) "?$rawQuery" else "")
                                .append(if (rawFragment != null) "#$rawFragment" else "").toString()
                        )
                    } catch (e: MalformedURLException) {
                        throw RuntimeException(e)
                    }
                    val socketUri = try {
                        url.toURI()
                    } catch (e: URISyntaxException) {
                        throw RuntimeException(e)
                    }
                    val protocol = url.protocol
                    // The URL is parsed again, so the port default is applied again from the
                    // protocol before the manager key is built.
                    var urlPort = url.port
                    if (urlPort == -1) {
                        if (yy.q_2.a.matcher(protocol).matches()) {
                            urlPort = 80
                        } else if (yy.q_2.b.matcher(protocol).matches()) {
                            urlPort = 443
                        }
                    }
                    val managerId = "$protocol://${url.host}:$urlPort"
                    val path = url.path

                    // Reuse a cached manager unless a fresh connection is required
                    val managers = yy.b_2.b
                    val sameNamespace = managers.containsKey(managerId) && managers[managerId]!!.q.containsKey(path)
                    // A new uncached manager is built when options.r is false or the path already
                    // has a socket under the cached manager. Otherwise the cached manager is
                    // reused.
                    val newConnection = !options.r || sameNamespace
                    val query = url.query
                    if (query != null) {
                        // The URL's query fills options.n only when it is not already set.
                        if (options.n.isNullOrEmpty()) {
                            options.n = query
                        }
                    }
                    val manager: yy.h_2
                    if (newConnection) {
                        val logger = yy.b_2.a
                        if (logger.isLoggable(Level.FINE)) {
                            logger.fine(String.format("ignoring socket cache for %s", socketUri))
                        }
                        manager = yy.h_2(socketUri, options)
                    } else {
                        if (!managers.containsKey(managerId)) {
                            val logger = yy.b_2.a
                            if (logger.isLoggable(Level.FINE)) {
                                logger.fine(String.format("new io instance for %s", socketUri))
                            }
                            // putIfAbsent keeps whichever manager was stored first if another
                            // caller got in between the check and the insert.
                            managers.putIfAbsent(managerId, yy.h_2(socketUri, options))
                        }
                        manager = managers[managerId]!!
                    }

                    val namespacePath = url.path
                    // Locking on the socket map means concurrent callers for one path get a single
                    // socket, created once.
                    val namespace = synchronized(manager.q) {
                        var socket = manager.q[namespacePath]
                        if (socket == null) {
                            socket = yy.k_2(manager, namespacePath, options)
                            manager.q[namespacePath] = socket
                        }
                        socket
                    }

                    this.session = namespace

                    namespace.c("connect", OnUiEventListener(this))
                    this.session?.c("audio_stream", AudioChunkListener(this))
                    this.session?.c("balance_update", BalanceListener(activity))
                    this.session?.c("disconnect", CallEventListener(activity))

                    this.session?.let { socketNs ->
                        gz.a_2.a(yy.m_2(socketNs))
                    }
                }
                is VocalViewModel.UiState.Error -> {
                    // finish() ends the activity, and leaving STARTED also stops this collection.
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                    finish()
                }

                else -> {

                }
            }
        }
    }
}
