/*
 * Binds the audio trim layout's views for data binding. The constructor gathers the root and six
 * child views into a slot array, hands the children to AudioTrimBinding, stores this binding on
 * the root and marks itself dirty. The layout declares no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one flag and never write to a
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import databinding.BindingUtils;

import glip.gg.R;

@SuppressWarnings("unchecked")
public final class AudioEditorBinding extends AudioTrimBinding {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root, so
     * these run from 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layerContainer, 1);
        sViewsWithIds.put(R.id.tvAudioName, 2);
        sViewsWithIds.put(R.id.musicSeekbar, 3);
        sViewsWithIds.put(R.id.overlayLeft, 4);
        sViewsWithIds.put(R.id.overlayRight, 5);
        sViewsWithIds.put(R.id.rangeSeekBar, 6);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces this with 0x1;
     * executeBindings later clears it to 0.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout root;

    public AudioEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at index 0 plus the six mapped ids; the constructor reads
        // bindings[0] through bindings[6].
        this(bindingComponent, root, BindingUtils.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AudioEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the slots in the order 1, 3, 4, 5, 6, 2, not in index order,
        // with each cast matching the view class stored in that slot.
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[1], (tv.heyo.app.ui.editor.views.WaveformSeekBar) bindings[3], (android.widget.FrameLayout) bindings[4], (android.widget.FrameLayout) bindings[5], (tv.heyo.app.ui.editor.views.RangeSeekBar) bindings[6], (android.widget.TextView) bindings[2]);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding on the root under the data-binding tag key, so lookups from that
        // view return this object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
