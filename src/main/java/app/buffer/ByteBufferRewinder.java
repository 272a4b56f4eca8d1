/*
 * Lets a ByteBuffer be read again from its start. The nested Factory casts incoming data to
 * ByteBuffer and wraps it. Each rewind resets the position to zero and returns that same buffer.
 */
package app.buffer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import rewind.Rewinder;

public final class ByteBufferRewinder implements Rewinder {
    public final ByteBuffer buffer;

    public static final class Factory implements Rewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final Rewinder wrap(Object data) {
            // An argument that is not a ByteBuffer fails here with ClassCastException.
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferRewinder(buffer);
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position moves back to zero, and the limit stays where it was.
     */
    @Override
    public final Object rewind() throws IOException {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override
    public final void release() {
    }
}
