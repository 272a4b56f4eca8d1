/*
 * Static wrappers: one sets a RenderNode's vertical translation, the other stops the system from
 * applying force dark to a view.
 */
package app.compose.window;

import android.graphics.RenderNode;
import android.view.View;

public final class RenderNodeCompat {
    public static void setTranslationY(RenderNode renderNode, float f) {
        renderNode.setTranslationY(f);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

}
