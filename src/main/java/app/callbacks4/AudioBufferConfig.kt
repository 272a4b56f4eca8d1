package app.callbacks4

import android.media.AudioFormat
import android.media.AudioRecord
import kotlin.math.ceil
import kotlin.math.max

/**
 * The 10 ms term is 4 × 44100 × 10000 / 1000000 = 1764 bytes. The larger of that and the device
 * minimum is then doubled.
 */
open class AudioBufferConfig {
    var lastTimestamp = Long.MIN_VALUE

    // 10 ms of 16-bit stereo audio at 44.1 kHz, at least the device minimum, doubled
    var bufferSize = max(ceil(
        (4 * 1.0) * 44100 * 10000L / 1000000).toInt(),
        AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)
    ) * 2
}
