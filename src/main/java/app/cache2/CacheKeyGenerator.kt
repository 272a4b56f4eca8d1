/*
 * Maps request data plus its context to a cache key string, or null.
 */
package app.cache2

import app.imageloader.RequestContext

public interface CacheKeyGenerator<T : Any> {
    public fun generateKey(data: T, context: RequestContext): String?
}
