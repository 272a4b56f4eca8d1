/*
 * Cache-key type that maps a Resource to another, given a request context and two ints.
 */
package image.option;

import resource.Resource;

public interface Transformation<T> extends image.option.CacheKey {
    Resource<T> transform(com.bumptech.glide.e_2 requestContext, Resource<T> resource, int i, int i2);
}
