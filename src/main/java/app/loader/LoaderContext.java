/*
 * Bundles what an image-loading step needs into one object: Glide header parsers, a resource
 * handler, an image-type cache and a ContentResolver. All four are set once in the constructor and
 * held in final fields.
 */
package app.loader;

import android.content.ContentResolver;

import app.defaults.Defaults;

import com.bumptech.glide.load.ImageHeaderParser;

import app.cache.ImageTypeCache;

import java.util.List;

public final class LoaderContext {

    // Created once when this class is loaded.
    static {
        // The new instance is thrown away, so only side effects of the Defaults constructor
        // matter; they run before the first LoaderContext exists.
        new Defaults();
    }

    public final ContentResolver contentResolver;

    /**
     * The caller's list reference is stored as is, so later changes to that list show through
     * here.
     */
    public final List<ImageHeaderParser> parsers;

    public final ImageTypeCache imageTypeCache;

    public final ResourceHandler resourceHandler;

    public LoaderContext(
            List<ImageHeaderParser> parsers,
            ResourceHandler resourceHandler,
            ImageTypeCache imageTypeCache,
            ContentResolver resolver) {
        this.parsers = parsers;
        this.resourceHandler = resourceHandler;
        this.imageTypeCache = imageTypeCache;
        this.contentResolver = resolver;
    }
}
