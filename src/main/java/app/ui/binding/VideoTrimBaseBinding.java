package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import tv.heyo.app.ui.editor.views.RangeSeekBar;

public abstract class VideoTrimBaseBinding extends m5.g_2 {

    // views
    public final FrameLayout startFrame, endFrame;
    public final RangeSeekBar trimRangeBar;
    public final RecyclerView thumbnailStrip;

    /**
     * startFrame and endFrame share a type, so passing them in the wrong order compiles but swaps
     * the two frames.
     */
    public VideoTrimBaseBinding(Object bindingComponent, View root,
                                FrameLayout startFrame,
                                FrameLayout endFrame,
                                RangeSeekBar trimRangeBar,
                                RecyclerView thumbnailStrip) {
        super(DEFAULT_FLAGS, root, bindingComponent);
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.trimRangeBar = trimRangeBar;
        this.thumbnailStrip = thumbnailStrip;
    }

    public static final int DEFAULT_FLAGS = 0;

}
