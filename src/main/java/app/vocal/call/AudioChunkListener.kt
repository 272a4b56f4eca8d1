/*
 * Plays streamed audio: for a socket message whose first argument is a JSONObject of type
 * "audio_chunk", its chunk string is handed to the activity's audioPlayer, and any exception from
 * that is printed rather than rethrown.
 */
package app.vocal.call

import org.json.JSONObject

import io.socket.emitter.Emitter as SocketEmitter

import tv.heyo.app.ui.vocal.VocalCallActivity

class AudioChunkListener(val activity: VocalCallActivity) : SocketEmitter.Listener {
    override fun call(vararg args: Any?) {
        val data = args[0] as JSONObject
        if (data.getString("type") == "audio_chunk") {
            val chunk = data.getString("chunk")
            try {
                activity.audioPlayer.addChunk(chunk)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        }
        }
