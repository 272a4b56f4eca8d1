/*
 * Builds the likes list screen's binding. The static table sends the progress bar, empty view and
 * likes list to slots 1 to 3, mapBindings fills a four-slot array, and the private constructor
 * hands those three views to SectionListBase. It keeps slot 0, the root FrameLayout, in its own
 * rootLayout field. A lock-guarded dirty flag records whether a rebind is pending; executeBindings
 * just clears it, and no variable or observed field is accepted.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public final class LikesListBinding extends SectionListBase {
    public static final SparseIntArray viewIdToIndex;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.progress_bar, 1);
        viewIdToIndex.put(R.id.emptyView, 2);
        viewIdToIndex.put(R.id.rvLikes, 3);
    }

    public LikesListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 for the root plus the three mapped IDs.
        this(bindingComponent, root, databinding.BindingUtils.mapBindings(bindingComponent, root, 4, null, viewIdToIndex));
    }

    private LikesListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the base constructor's order (empty view, progress bar, list), not
        // in slot order.
        super(
                bindingComponent, root,
                (LinearLayout) bindings[2],
                (ProgressBar) bindings[1],
                (RecyclerView) bindings[3]);
        // Starts fully dirty; invalidateAll below narrows the flag to 1 and requests a rebind, so
        // the first executeBindings brings it to 0.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        // Lets code holding only the root view retrieve this binding through the dataBinding tag
        // key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
