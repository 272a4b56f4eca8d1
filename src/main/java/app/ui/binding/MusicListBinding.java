/*
 * Binds a layout whose root LinearLayout holds a header text, a close button and a music
 * RecyclerView. The layout declares no variables, so after mapping the views the class keeps a
 * single dirty bit that invalidateAll() sets and executeBindings() clears.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GameNameCardBinding;

import com.google.android.material.textview.MaterialTextView;

import glip.gg.R;

public final class MusicListBinding extends GameNameCardBinding {
    public static final SparseIntArray SPARSE_INDEXES;

    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sViewsWithIds = new SparseIntArray();
        SPARSE_INDEXES = sViewsWithIds;
        sViewsWithIds.put(R.id.header_text_view, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.music_recycler, 3);
    }

    public MusicListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, then header_text_view is 1, close_button 2 and music_recycler
        // 3, as SPARSE_INDEXES lists them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, SPARSE_INDEXES));
    }

    private MusicListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the close button (slot 2) before the header (slot 1) and the recycler
        // (slot 3); the base's parameter order, not the slot order, decides this.
        super(bindingComponent, root, (ImageView) bindings[2], (MaterialTextView) bindings[1], (RecyclerView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so a pass only clears the pending bit, and
        // hasPendingBindings() returns false until the next invalidateAll().
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The only flag. executeBindings() sets it back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
