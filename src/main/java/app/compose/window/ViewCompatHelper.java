/*
 * Three unrelated static wrappers: record an audio underrun count on playback metrics, set a link
 * Uri on a ContentInfo builder, and give a view the NoChangeMarker singleton as its translation
 * callback.
 */
package app.compose.window;

import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.View;

public final class ViewCompatHelper {

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }


    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }


    public static void setDefaultViewTranslationCallback(View view) {
        view.setViewTranslationCallback(NoChangeMarker.INSTANCE);
    }

}
