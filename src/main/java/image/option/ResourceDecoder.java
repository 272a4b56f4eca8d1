/*
 * Decoder contract: handles tests a source against Options, and decode builds a Resource from a
 * source, two ints and Options.
 */
package image.option;

import resource.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T t, int i, int i2, Options options) throws IOException;

    boolean handles(T t, Options options) throws IOException;
}
