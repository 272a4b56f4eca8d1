/*
 * Named option with a default value and an updater that writes it into a cache digest. Identity is
 * the key string alone, so two options with the same key and different defaults are equal.
 * keyBytes caches the UTF-8 bytes of the key and is filled lazily by Options.
 */
package image.option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * No-op updater: options built with of leave the digest unchanged.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };
    public volatile byte[] keyBytes;
    public final String key;
    public final CacheKeyUpdater<T> updater;
    public final T value;

    public Option(String str, T t, CacheKeyUpdater<T> cacheKeyUpdater) {
        // Null or empty keys are rejected because equality and hashing rest on the key.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = t;
        this.updater = cacheKeyUpdater;
    }

    /**
     * Value comes first and key second here, the reverse of the constructor.
     */
    public static Option of(Object obj, String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return helper.ParcelHelper.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] bArr, T t, MessageDigest messageDigest);
    }
}
