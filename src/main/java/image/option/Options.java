/*
 * Map from Option to value that serves as a cache key. Writing the digest walks the entries by
 * index, and each option's updater writes its key bytes and value. get returns the stored value
 * or, when the option is absent, its default.
 */
package image.option;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final arraymap.ValueMap<Option<?>, Object> values = new arraymap.ValueMap<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            arraymap.ValueMap<Option<?>, Object> valueMap = this.values;
            if (i >= valueMap.size) {
                return;
            }
            Option keyAt = (Option) valueMap.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            Option.CacheKeyUpdater cacheKeyUpdater = keyAt.updater;
            // Key bytes are encoded once per Option and reused; because the field is volatile, a
            // race only repeats the encoding.
            if (keyAt.keyBytes == null) {
                keyAt.keyBytes = keyAt.key.getBytes(CacheKey.CHARSET);
            }
            cacheKeyUpdater.update(keyAt.keyBytes, valueAt, messageDigest);
            i++;
        }
    }

    public final <T> T get(Option<T> option) {
        collection.KeyedMap valueMap = this.values;
        // containsKey is checked first so that a stored null is returned as null rather than
        // replaced by the default.
        return valueMap.containsKey(option) ? (T) valueMap.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
