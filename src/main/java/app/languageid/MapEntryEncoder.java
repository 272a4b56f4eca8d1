/*
 * Writes a Map.Entry to an encoder context as two values, the key under TaskHelper.KEY_DESCRIPTOR
 * and the value under TaskHelper.VALUE_DESCRIPTOR.
 */
package app.languageid;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements encoding.Encoder {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        Charset charset = TaskHelper.CHARSET;
        Object key = entry.getKey();
        // The key is added before the value, so the output order follows these two calls.
        context.add(TaskHelper.KEY_DESCRIPTOR, key);
        context.add(TaskHelper.VALUE_DESCRIPTOR, entry.getValue());
    }
}
