package app.cache2

import android.content.ContentResolver
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.net.Uri
import app.imageloader.RequestContext

public class UriCacheKeyGenerator : CacheKeyGenerator<Uri> {
    override fun generateKey(data: Uri, context: RequestContext): String {
        // Resource URIs may resolve differently per night mode, so the mode is part of the key.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${context.androidContext.resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK)}"
        } else {
            // Other URIs ignore configuration, so the same URI string always maps to the same key.
            data.toString()
        }
    }
}
