/*
 * Keys that write their identity into a MessageDigest and must define equals and hashCode; CHARSET
 * fixes UTF-8 for key text.
 */
package image.option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
