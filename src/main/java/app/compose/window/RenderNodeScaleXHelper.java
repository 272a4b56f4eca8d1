/*
 * Static wrapper setting a RenderNode's horizontal scale factor.
 */
package app.compose.window;

import android.graphics.RenderNode;

public final class RenderNodeScaleXHelper {
    public static void setScaleX(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }
}
