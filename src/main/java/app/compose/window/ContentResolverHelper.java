/*
 * Two unrelated static wrappers: one opens a content Uri as a stream of any image MIME type,
 * passing options in the Bundle; the other sets a RenderNode's vertical scale.
 */
package app.compose.window;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ContentResolverHelper {
    public static AssetFileDescriptor openTypedAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // Null means no CancellationSignal is given; FileNotFoundException reaches the caller.
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void setScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

}
