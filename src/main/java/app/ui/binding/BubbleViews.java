/*
 * Plain holder for a bubble layout's views, filled by one of two constructors. The first takes
 * generic views and also exposes them under a second set of names, so one object serves callers
 * that read either set. The second takes concrete bubble, image and camera preview types and
 * leaves the second names empty. Nothing is inflated or bound here; the views are only stored.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout;

public final class BubbleViews {
    public BubbleViews(ViewGroup bubbleRoot,
                       View bubbleOverlay,
                       View thumbnailView,
                       View cameraPreview) {
        this.bubbleRoot = bubbleRoot;
        this.bubbleOverlay = bubbleOverlay;
        this.thumbnailView = thumbnailView;
        this.cameraPreview = cameraPreview;
        this.root = bubbleRoot;
        this.errorTitle = bubbleOverlay;
        this.progress = thumbnailView;
        // rvHashtagGrid is set only when the fourth argument really is a RecyclerView. Any other
        // view, or null, leaves it null, so readers must check it before use.
        this.rvHashtagGrid = cameraPreview instanceof RecyclerView ? (RecyclerView) cameraPreview : null;
    }

    /**
     * The argument order differs from the first constructor: the overlay comes last here, after
     * the camera preview.
     */
    public BubbleViews(BubbleLayout bubbleRoot,
                       ImageView thumbnailView,
                       PreviewView cameraPreview,
                       BubbleLayout bubbleOverlay) {
        this.bubbleRoot = bubbleRoot;
        this.thumbnailView = thumbnailView;
        this.cameraPreview = cameraPreview;
        this.bubbleOverlay = bubbleOverlay;
        this.root = bubbleRoot;
        // All three second names are left null, so code reading errorTitle, progress or
        // rvHashtagGrid must handle objects built this way.
        this.errorTitle = null;
        this.progress = null;
        this.rvHashtagGrid = null;
    }

    public final ViewGroup bubbleRoot;
    public final View bubbleOverlay, thumbnailView, cameraPreview;

    /**
     * The first constructor's views under the names FavoriteHashtagFragment reads
     * (favorite_hashtag_fragment: root, error title, progress, hashtag grid); null after the second.
     */
    public final ViewGroup root;
    public final View errorTitle, progress;
    public final RecyclerView rvHashtagGrid;
}
