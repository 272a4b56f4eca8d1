/*
 * Wraps a non-null byte array as a Resource whose reported size is the array's length in bytes.
 */
package app.buffer;

import resource.Resource;
import util.Checks;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Checks.checkNotNull(data);
        this.data = data;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Hands back the stored array itself, not a copy.
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void release() {
    }
}
