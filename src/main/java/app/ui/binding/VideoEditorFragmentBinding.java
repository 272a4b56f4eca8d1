/*
 * Concrete binding for the video editor fragment layout. Its viewIdIndex table places fifteen view
 * ids into slots 1 to 15, and the constructor passes those views to EditorViewsBinding, keeping
 * the root FrameLayout as mboundView0. With no variables or observables, the dirty flag only
 * tracks whether the first scheduled bind has run, and executeBindings just clears it.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import glip.gg.R;

import tv.heyo.app.ui.editor.views.EditorScrollView;
import tv.heyo.app.ui.editor.views.LayerNavigationView;

public final class VideoEditorFragmentBinding extends EditorViewsBinding {
    /**
     * Slot numbers differ from EditorFragmentBinding's table for the same ids. For example,
     * layerNavigationView is 15 here and 11 there, so this class's constructor indices fit only
     * this table.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding is pending from creation until its first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        viewIdIndex.put(R.id.ivClipPreview, 1);
        viewIdIndex.put(R.id.tvCurrentPosition, 2);
        viewIdIndex.put(R.id.tvDuration, 3);
        viewIdIndex.put(R.id.ivPlay, 4);
        viewIdIndex.put(R.id.ivFullscreen, 5);
        viewIdIndex.put(R.id.processingVideoView, 6);
        viewIdIndex.put(R.id.containerFrame, 7);
        viewIdIndex.put(R.id.containerScrollView, 8);
        viewIdIndex.put(R.id.rvVideoTimestamp, 9);
        viewIdIndex.put(R.id.layersContainerView, 10);
        viewIdIndex.put(R.id.scrubView, 11);
        viewIdIndex.put(R.id.buttons_layout, 12);
        viewIdIndex.put(R.id.save, 13);
        viewIdIndex.put(R.id.replace, 14);
        viewIdIndex.put(R.id.layerNavigationView, 15);
    }

    public VideoEditorFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots cover the root at 0 and indices 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIdIndex));
    }

    private VideoEditorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows EditorViewsBinding, not slot order. For example, buttons_layout
        // comes first from slot 12 and processingVideoView ninth from slot 6. A mismatched index
        // either fails its cast or, for same-typed views, wires the wrong one.
        super(bindingComponent, root, (LinearLayout)bindings[12], (FrameLayout)bindings[7], (EditorScrollView)bindings[8], (PlayerView)bindings[1], (ImageButton)bindings[5], (ImageButton)bindings[4], (LayerNavigationView)bindings[15], (LinearLayout)bindings[10], (LinearLayout)bindings[6], (TextView)bindings[14], (RecyclerView)bindings[9], (TextView)bindings[13], (View)bindings[11], (TextView)bindings[2], (TextView)bindings[3]);

        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        // This key is separate from the plain tag cleared above; DataBindingUtil.getBinding reads
        // it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, since 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, and hasPendingBindings turns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
