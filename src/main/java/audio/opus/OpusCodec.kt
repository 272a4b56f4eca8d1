/*
 * Holds an Opus encoder and decoder for 24 kHz mono audio. init sets up each one separately and
 * raises its ready flag only on success, so one failing leaves the other usable. decode needs the
 * decoder flag, fills a one-frame buffer and returns the samples, trimmed to fit, or null on any
 * failure.
 */
package audio.opus

import android.util.Log
import com.score.rahasak.utils.OpusDecoder
import com.score.rahasak.utils.OpusEncoder

class OpusCodec {
  val sampleRate = 24000
  val channels = 1
  val frameSize = 1920 // 80ms at 24kHz

  val encoder = OpusEncoder()
  val decoder = OpusDecoder()

  var encoderReady = false
  var decoderReady = false

  init {
    try {
      encoder.init(sampleRate, channels, 2048)
      encoderReady = true
      Log.d("OpusCodec", "Opus encoder initialized successfully")
    } catch (e: Exception) {
      Log.e("OpusCodec", "Failed to initialize Opus encoder", e)
    }

    try {
      decoder.init(sampleRate, channels)
      decoderReady = true
      Log.d("OpusCodec", "Opus decoder initialized successfully")
    } catch (e: Exception) {
      Log.e("OpusCodec", "Failed to initialize Opus decoder", e)
    }
  }

  fun decode(encodedData: ByteArray): ShortArray? {
    if (!decoderReady) {
      Log.e("OpusCodec", "Decoder not initialized")
      return null
    }

    return try {
      val outputBuffer = ShortArray(frameSize * channels)
      val result = decoder.decode(encodedData, outputBuffer, frameSize)

      // A non-positive result means an error; otherwise it is taken as the sample count, so 960
      // yields a 960-element copy.
      if (result > 0) {
        if (result == outputBuffer.size) {
          outputBuffer
        } else {
          outputBuffer.copyOf(result)
        }
      } else {
        Log.e("OpusCodec", "Decoding failed with result: $result")
        null
      }
    } catch (e: Exception) {
      Log.e("OpusCodec", "Error decoding audio", e)
      null
    }
  }

}
