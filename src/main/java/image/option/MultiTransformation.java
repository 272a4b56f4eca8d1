/*
 * Chains Transformations, feeding each one's output into the next and returning the last result.
 * An intermediate result is recycled once it is replaced, but the caller's input never is. The
 * disk cache key is the members' keys written in list order, and equality and hash follow the
 * list.
 */
package image.option;

import resource.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {
    public final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationArr) {
        // With no members, transform would return the input unchanged and the cache key would get
        // no bytes, so an empty list is refused.
        if (transformationArr.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformationArr);
    }

    @Override
    public final Resource<T> transform(com.bumptech.glide.e_2 requestContext, Resource<T> resource, int i, int i2) {
        Resource<T> transform;
        Iterator<Transformation<T>> it = this.transformations.iterator();
        Resource<T> resource2 = resource;
        while (true) {
            if (!it.hasNext()) {
                return resource2;
            }
            transform = it.next().transform(requestContext, resource2, i, i2);
            // Recycle the previous result only if it is neither the input nor the new result; e.g.
            // A turns in into r1 and B turns r1 into r2, so r1 is recycled, but if B returns r1 it
            // is kept.
            if (resource2 != null && !resource2.equals(resource) && !resource2.equals(transform)) {
                resource2.recycle();
            }
            resource2 = transform;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Iterator<Transformation<T>> it = this.transformations.iterator();
        while (it.hasNext()) {
            it.next().updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.transformations.hashCode();
    }
}
