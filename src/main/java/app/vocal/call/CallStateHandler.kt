/*
 * Reacts to each call UI state on the activity. Loading shows a calling label. Success opens a
 * Socket.IO connection authenticated with the session id and stored tokens. Error shows the
 * message in a toast and closes the activity. The socket is kept on the activity as session, and
 * its event listeners are attached before it connects.
 */
package app.vocal.call

import android.view.View
import android.widget.Toast
import app.prefs.PrefStore
import app.prefs.UserPrefs
import kotlinx.coroutines.flow.FlowCollector
import tv.heyo.app.ui.vocal.VocalCallActivity
import io.socket.client.IO
import java.net.URI

class CallStateHandler(private val activity: VocalCallActivity) : FlowCollector<VocalViewModel.UiState> {
    override suspend fun emit(state: VocalViewModel.UiState) {
        with(activity) {
            when (state) {
                is VocalViewModel.UiState.Loading -> {
                    binding.callStateText.text = "Calling..."
                    binding.callStateText.visibility = View.VISIBLE
                }
                is VocalViewModel.UiState.Success -> {
                    // The Success state's sessionId is what the socket auth sends under the
                    // sessionId key.
                    val accessToken: String = state.sessionId
                    binding.callStateText.text = "Calling..."
                    binding.callStateText.visibility = View.VISIBLE

                    // The socket URL comes from PrefStore, given the build's voice URL and a
                    // preference key; a null result becomes an empty string.
                    val voiceBaseUrl = PrefStore.get(glip.gg.BuildConfig.VOICE_BASE_URL, "vocal_call_socket_url") ?: ""

                    val options = IO.Options().apply {
                        // The activity's highQuality flag picks the audio format the server is
                        // asked for: true sends opus, false sends pcm.
                        val audioFormat = if (highQuality) "opus" else "pcm"
                        auth = mapOf(
                            "token" to UserPrefs.VocalPrefs.getVocalToken(), "sessionId" to accessToken,
                            "appVersion" to "187", "client" to "glip-android",
                            "country" to UserPrefs.CountryPrefs.getCountryCode(), "audioFormat" to audioFormat, "vadThreshold" to "0.1"
                        )
                    }

                    // IO.socket normalizes the URL (scheme, port and path defaults) and reuses a
                    // cached manager unless a fresh connection is required.
                    val namespace = IO.socket(URI(voiceBaseUrl), options)
                    // Storing the socket on the activity lets code outside this handler reach the
                    // same connection.
                    this.session = namespace

                    namespace.on("connect", OnUiEventListener(this))
                    this.session?.on("audio_stream", AudioChunkListener(this))
                    this.session?.on("balance_update", BalanceListener(activity))
                    this.session?.on("disconnect", CallEventListener(activity))

                    // Connecting last means every listener above is already registered when the
                    // first event, including connect, can arrive.
                    this.session?.connect()
                }
                is VocalViewModel.UiState.Error -> {
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                    // After the toast the activity is finished, ending the call screen; Loading
                    // and any other state leave it open.
                    finish()
                }

                else -> {

                }
            }
        }
    }
}
