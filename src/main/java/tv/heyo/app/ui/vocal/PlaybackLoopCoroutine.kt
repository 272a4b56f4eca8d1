/*
 * Drains queued audio chunks from the player and writes them to its AudioTrack until the player
 * stops playing. Each chunk is taken from the shared chunk list under a lock. It is Opus-decoded
 * in high-quality mode, or converted from raw bytes otherwise, then written with a blocking write.
 * However the loop ends, the playing and received-audio flags are reset and the decibel display is
 * zeroed on the main thread.
 */
package tv.heyo.app.ui.vocal

import android.media.AudioTrack
import android.util.Log
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Continuous playback loop for audio chunks
 */
private suspend fun playbackLoop(
    player: VocalCallActivity.AudioStreamPlayer,
    activity: VocalCallActivity
) {
    try {
        while (player.playing) {
            // While audio is ignored, chunks stay queued instead of being dropped, and the loop
            // polls every 10 ms.
            if (activity.ignoreAudio) {
                delay(10)
                continue
            }

            val chunkData: ByteArray?
            synchronized(player.chunks) {
                if (player.chunks.isNotEmpty()) {
                    // Taking index 0 plays chunks in arrival order.
                    chunkData = player.chunks.removeAt(0)
                } else {
                    chunkData = null
                    // An empty queue clears receivedAudio, so it stays true only while chunks are
                    // waiting.
                    activity.receivedAudio = false
                }
            }

            if (chunkData == null) {
                delay(10)
                continue
            }

            try {
                val floatData = if (activity.highQuality) {
                    if (activity.opusCodec != null) {
                        val shortData = activity.opusCodec?.decode(chunkData)
                        if (shortData != null && shortData.isNotEmpty()) {
                            player.shortsToFloats(shortData)
                        } else {
                            // An empty decode result is skipped silently; only a null result is
                            // logged.
                            if (shortData == null) {
                                Log.e("AudioStreamPlayer", "Opus decoding returned null")
                            }
                            null
                        }
                    } else {
                        // Decoder not initialized
                        null
                    }
                } else {
                    player.bytesToFloats(chunkData)
                }

                if (floatData != null && floatData.isNotEmpty()) {
                    player.audioTrack?.write(
                        floatData,
                        0,
                        floatData.size,
                        AudioTrack.WRITE_BLOCKING
                    )
                }
            } catch (stateE: IllegalStateException) {
                // A state error stops the loop by clearing playing, while any other per-chunk
                // error just skips that chunk.
                Log.e("AudioStreamPlayer", "AudioTrack state error during write", stateE)
                player.playing = false
            } catch (e: Exception) {
                Log.e("AudioStreamPlayer", "Error processing/playing chunk", e)
            }
        }
    } catch (ce: CancellationException) {
        // Rethrown so that cancellation is not reported as a playback error.
        throw ce
    } catch (e: Exception) {
        Log.e("AudioStreamPlayer", "Error during playback loop", e)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            withContext(Dispatchers.Main) {
                activity.showAudioError("Playback error occurred: ${e.localizedMessage ?: "Unknown error"}", false)
            }
        }
    } finally {
        Log.d("AudioStreamPlayer", "Playback loop finished. isPlaying=${player.playing}")
        player.playing = false
        activity.receivedAudio = false
        // NonCancellable lets this UI reset run even when the loop ended by cancellation.
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            activity.binding.l.setDecibel(0f)
        }
    }
}
