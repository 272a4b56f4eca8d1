package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout;

public final class BubbleViews {
    /**
     * Takes general view types; the other constructor accepts narrower ones.
     */
    public BubbleViews(ViewGroup bubbleRoot,
                       View bubbleOverlay,
                       View thumbnailView,
                       View cameraPreview) {
        this.bubbleRoot = bubbleRoot;
        this.bubbleOverlay = bubbleOverlay;
        this.thumbnailView = thumbnailView;
        this.cameraPreview = cameraPreview;
    }

    /**
     * bubbleOverlay comes last here but second in the other constructor, so argument lists cannot
     * be moved between the two unchanged.
     */
    public BubbleViews(BubbleLayout bubbleRoot,
                       ImageView thumbnailView,
                       PreviewView cameraPreview,
                       BubbleLayout bubbleOverlay) {
        this.bubbleRoot = bubbleRoot;
        this.thumbnailView = thumbnailView;
        this.cameraPreview = cameraPreview;
        this.bubbleOverlay = bubbleOverlay;
    }

    public final ViewGroup bubbleRoot;
    public final View bubbleOverlay, thumbnailView, cameraPreview;
}
