/*
 * Concrete binding for the editor fragment layout. It resolves fifteen views by id and passes them
 * to EditorViewsBinding, keeping the root FrameLayout in mboundView0. The layout has no variables
 * or observed fields, so the dirty flag only records whether the first bind is still pending.
 * Construction maps the tree, tags the root with this binding and calls invalidateAll, which
 * schedules an executeBindings that only clears the flag.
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

public final class EditorFragmentBinding extends EditorViewsBinding {
    /**
     * This table puts some ids in different slots from VideoEditorFragmentBinding's table. For
     * example, processingVideoView is 12 here and 6 there, so the indices in this class's
     * constructor only match this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as pending until its first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.ivClipPreview, 1);
        sViewsWithIds.put(R.id.tvCurrentPosition, 2);
        sViewsWithIds.put(R.id.tvDuration, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.ivFullscreen, 5);
        sViewsWithIds.put(R.id.containerFrame, 6);
        sViewsWithIds.put(R.id.containerScrollView, 7);
        sViewsWithIds.put(R.id.rvVideoTimestamp, 8);
        sViewsWithIds.put(R.id.layersContainerView, 9);
        sViewsWithIds.put(R.id.scrubView, 10);
        sViewsWithIds.put(R.id.layerNavigationView, 11);
        sViewsWithIds.put(R.id.processingVideoView, 12);
        sViewsWithIds.put(R.id.buttons_layout, 13);
        sViewsWithIds.put(R.id.save, 14);
        sViewsWithIds.put(R.id.replace, 15);
    }

    public EditorFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: index 0 for the root plus indices 1 to 15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private EditorFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor's order is not the index order: buttons_layout (13) comes first,
        // then containerFrame (6), containerScrollView (7) and ivClipPreview (1). A wrong index
        // either fails its cast at run time or, when the types match, wires the wrong view.
        super(bindingComponent, root, (LinearLayout)bindings[13], (FrameLayout)bindings[6], (EditorScrollView)bindings[7], (PlayerView)bindings[1], (ImageButton)bindings[5], (ImageButton)bindings[4], (LayerNavigationView)bindings[11], (LinearLayout)bindings[9], (LinearLayout)bindings[12], (TextView)bindings[15], (RecyclerView)bindings[8], (TextView)bindings[14], (View)bindings[10], (TextView)bindings[2], (TextView)bindings[3]);

        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        // The dataBinding tag key is a separate slot from the plain tag cleared above, so clearing
        // one leaves the other intact; getBinding reads this one.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed; with a single flag bit there is nothing else to keep.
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
            // Clearing the flag is the whole bind; hasPendingBindings then reports false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
