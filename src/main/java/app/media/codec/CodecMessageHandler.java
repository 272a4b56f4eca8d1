/*
 * Moves MovieWriter's encoder work onto the thread of the given Looper, so encoder and muxer calls
 * are serialized by posting messages here. A drain message forwards to drainEncoder. The end
 * message finishes encoding, then on each pass drains and copies every chunk held in the owner's
 * circular buffer into the muxer track. Any other code is ignored.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks4.CircularBuffer;

import java.nio.ByteBuffer;

import tv.heyo.app.video.MovieWriter;

public final class CodecMessageHandler extends Handler {
    public final MovieWriter owner;

    public CodecMessageHandler(final MovieWriter movieWriter, final Looper looper) {
        super(looper);
        this.owner = movieWriter;
    }

    // 1: drain the encoder; 2: end the input stream and write out the buffered samples.
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        final int what = message.what;
        if (what != 1) {
            if (what == 2) {
                this.owner.encoder.signalEndOfInputStream();
                // The loop exits only once owner.encoder is null, and nothing in this method sets
                // it, so the drain or other code must clear it.
                while (this.owner.encoder != null) {
                    this.owner.drainEncoder();
                    final CircularBuffer buffer = this.owner.config;
                    // A negative head skips the walk; when head equals tail, the walk writes every
                    // slot once.
                    int index = buffer.head;
                    final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    // Walk the ring from head until it wraps around to tail.
                    while (index >= 0) {
                        final ByteBuffer chunk = buffer.getChunk(index, bufferInfo);
                        this.owner.muxer.writeSampleData(this.owner.trackIndex, chunk, bufferInfo);
                        // Example with 4 slots, head 2 and tail 1: slots 2, 3 and 0 are written,
                        // then index 1 equals tail and ends the walk.
                        index = (index + 1) % buffer.slots.length;
                        if (index == buffer.tail) {
                            index = -1;
                        }
                    }
                }
            }
        }
        else {
            this.owner.drainEncoder();
        }
    }
}
