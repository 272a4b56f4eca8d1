/*
 * Concrete data binding for the game selection sheet. Slots 0 to 5 hold the root FrameLayout and
 * five tagged children, and three of the children go to GameSearchBaseBinding. The header text and
 * search input are cast to check their types, and the root is kept in its own field. The binding
 * then stores itself on the root and marks itself dirty; as the layout has no variables,
 * executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import databinding.BindingUtils;

import glip.gg.R;

@SuppressWarnings("unchecked")
public final class GameSearchBinding extends GameSearchBaseBinding {

    /**
     * Maps each child id to its slot number; the root takes slot 0, so the last id here is slot 5
     * and the array needs six entries.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_text_view, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.game_search_input, 3);
        sViewsWithIds.put(R.id.game_recycler_view, 4);
        sViewsWithIds.put(R.id.progress_layout, 5);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout root;

    public GameSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, BindingUtils.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private GameSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes slots 2, 4 and 5 in that order: the close button, the recycler and
        // the progress layout.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
        );
        // Type-checks the views that the base class does not keep
        AppCompatEditText gameSearchInput = (AppCompatEditText) bindings[3];
        MaterialTextView headerTextView = (MaterialTextView) bindings[1];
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
