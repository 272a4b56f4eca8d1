/*
 * Abstract binding base for layer_video. It stores two frame views, a RangeSeekBar and a thumbnail
 * RecyclerView, and inflates that layout through DataBindingUtil; the one-argument overload
 * delegates to the three-argument one.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.RangeSeekBar;

public abstract class VideoTrimBaseBinding extends ViewDataBinding {

    // views
    public final FrameLayout startFrame, endFrame;
    public final RangeSeekBar trimRangeBar;
    public final RecyclerView thumbnailStrip;

    /**
     * startFrame and endFrame share a type, so subclasses must pass them in this order or the two
     * fields swap.
     */
    public VideoTrimBaseBinding(Object bindingComponent, View root,
                                FrameLayout startFrame,
                                FrameLayout endFrame,
                                RangeSeekBar trimRangeBar,
                                RecyclerView thumbnailStrip) {
        // Zero local field slots, so this base observes nothing itself.
        super(bindingComponent, root, DEFAULT_FLAGS);
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.trimRangeBar = trimRangeBar;
        this.thumbnailStrip = thumbnailStrip;
    }

    public static final int DEFAULT_FLAGS = 0;

    public static VideoTrimBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding registered for layer_video, typed here by inference;
        // a registered class outside this hierarchy fails with ClassCastException at the call
        // site.
        return DataBindingUtil.inflate(inflater, R.layout.layer_video, parent, attachToParent);
    }

    public static VideoTrimBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the view comes back detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }
}
