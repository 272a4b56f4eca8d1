/*
 * Reads orientation from a held InputStream through an ImageHeaderParser, then resets the stream
 * whether or not parsing succeeded, so later readers start again from the mark.
 */
package image.option;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public final class ParserStream {
    public final pool.ImageTypeCache arrayPool;
    public final InputStream stream;

    public ParserStream(InputStream inputStream, pool.ImageTypeCache byteArrayPool) {
        this.stream = inputStream;
        this.arrayPool = byteArrayPool;
    }

    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = this.stream;
        try {
            return imageHeaderParser.getOrientation(inputStream, this.arrayPool);
        } finally {
            // reset needs an earlier mark on the stream, or it may throw IOException.
            inputStream.reset();
        }
    }
}
