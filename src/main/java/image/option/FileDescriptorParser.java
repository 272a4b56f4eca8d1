/*
 * Reads image orientation from a descriptor source by wrapping its file descriptor in a
 * FileInputStream and a pool-backed RecyclingStream, then asking an ImageHeaderParser. The stream
 * is closed after both success and failure, with close errors swallowed, and descriptor() is
 * called once more afterwards on either path.
 */
package image.option;

import com.bumptech.glide.load.ImageHeaderParser;

import data.DescriptorSource;
import stream.RecyclingStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileDescriptorParser {
    public final pool.ImageTypeCache arrayPool;
    public final DescriptorSource source;

    public FileDescriptorParser(DescriptorSource descriptorProvider, pool.ImageTypeCache byteArrayPool) {
        this.source = descriptorProvider;
        this.arrayPool = byteArrayPool;
    }

    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        pool.ImageTypeCache byteArrayPool = this.arrayPool;
        DescriptorSource descriptorProvider = this.source;
        RecyclingStream recyclingStream = null;
        int orientation;
        try {
            recyclingStream = new RecyclingStream(new FileInputStream(descriptorProvider.descriptor().getFileDescriptor()), byteArrayPool);
            orientation = imageHeaderParser.getOrientation(recyclingStream, byteArrayPool);
        } catch (Throwable th) {
            // Still null if opening the descriptor or building the stream threw, in which case
            // there is nothing to close.
            if (recyclingStream != null) {
                try {
                    // A close failure is ignored so that the original throwable, not the close
                    // error, propagates.
                    recyclingStream.close();
                } catch (IOException ignored) {
                }
            }
            descriptorProvider.descriptor();
            throw th;
        }
        try {
            recyclingStream.close();
        } catch (IOException ignored) {
        }
        descriptorProvider.descriptor();
        return orientation;
    }
}
