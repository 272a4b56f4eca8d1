// Stand-in for the rahasak Opus JNI wrapper (com.score.rahasak.utils, no Maven artifact), not the library:
// hands on to Concentus (io.github.jaredmdobson:concentus, a pure-Java Opus codec, served). Frames longer than
// Opus's 60 ms (such as 80 ms) are coded as 40 ms or 20 ms frames and joined into one packet.
package com.score.rahasak.utils

import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusRepacketizer
import io.github.jaredmdobson.concentus.OpusDecoder as Decoder
import io.github.jaredmdobson.concentus.OpusEncoder as Encoder

class OpusEncoder {
    private var encoder: Encoder? = null
    private var sampleRate = 0
    private var channels = 1

    /** application is Opus's constant: 2048 voice, 2049 audio, 2051 restricted low delay. */
    fun init(sampleRate: Int, channels: Int, application: Int) {
        val app = when (application) {
            2049 -> OpusApplication.OPUS_APPLICATION_AUDIO
            2051 -> OpusApplication.OPUS_APPLICATION_RESTRICTED_LOWDELAY
            else -> OpusApplication.OPUS_APPLICATION_VOIP
        }
        encoder = Encoder(sampleRate, channels, app)
        this.sampleRate = sampleRate
        this.channels = channels
    }

    /** Encodes frames samples per channel from input into out; the packet's length, or a negative error. */
    fun encode(out: ByteArray, input: ShortArray, frames: Int): Int {
        val enc = encoder ?: return -1
        val max = sampleRate * 60 / 1000
        if (frames <= max) return enc.encode(input, 0, frames, out, 0, out.size)
        val part = if (frames % (sampleRate / 25) == 0) sampleRate / 25 else sampleRate / 50
        val repacketizer = OpusRepacketizer()
        val packets = ArrayList<ByteArray>()
        var offset = 0
        while (offset < frames) {
            val buf = ByteArray(out.size)
            val n = enc.encode(input, offset * channels, part, buf, 0, buf.size)
            if (n < 0) return n
            packets.add(buf.copyOf(n))
            offset += part
        }
        for (p in packets) repacketizer.addPacket(p, 0, p.size)
        return repacketizer.createPacket(out, 0, out.size)
    }

    /** Frees the encoder; encode answers -1 afterwards. */
    fun release() {
        encoder = null
    }
}

class OpusDecoder {
    private var decoder: Decoder? = null

    fun init(sampleRate: Int, channels: Int) {
        decoder = Decoder(sampleRate, channels)
    }

    /** Decodes one packet into out; the samples per channel written, or a negative error. */
    fun decode(input: ByteArray, out: ShortArray, frames: Int): Int =
        decoder?.decode(input, 0, input.size, out, 0, frames, false) ?: -1

    /** Frees the decoder; decode answers -1 afterwards. */
    fun release() {
        decoder = null
    }
}
