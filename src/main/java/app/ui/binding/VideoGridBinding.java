/*
 * Concrete binding for a video grid screen: mapBindings gathers ten id-tagged views into slots 1
 * to 10, the constructor casts them and passes them to VideoGridScreenBinding, and the root is
 * tagged with this binding. The layout has no variables, so the dirty flags are only set by
 * invalidateAll() and cleared by executeBindings().
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public final class VideoGridBinding extends VideoGridScreenBinding {

    /**
     * Ten ids in slots 1 to 10; with slot 0 for the ConstraintLayout cast below, the array size is
     * 11.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding reports pending work from construction; invalidateAll()
     * then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.gradient_view, 1);
        sViewsWithIds.put(R.id.icon_gradient, 2);
        sViewsWithIds.put(R.id.icon_title, 3);
        sViewsWithIds.put(R.id.bt_bookmark, 4);
        sViewsWithIds.put(R.id.bt_back, 5);
        sViewsWithIds.put(R.id.screen_title, 6);
        sViewsWithIds.put(R.id.screen_sub_title, 7);
        sViewsWithIds.put(R.id.rv_video_grid, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.error_title, 10);
    }

    public VideoGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private VideoGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order, not slot order: bt_back (5), bt_bookmark (4), error_title
        // (10), gradient_view (1), icon_gradient (2), icon_title (3), progress (9), rv_video_grid
        // (8), screen_sub_title (7), screen_title (6).
        super(bindingComponent, root
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[10]
                , (FrameLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[3]
                , (ProgressBar) bindings[9]
                , (RecyclerView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stored under the data-binding tag so the binding can be recovered from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * executeBindings() clears the flags and hasPendingBindings() reports any set bit. Both lock this so that each sees the
     * other's writes.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() true until executeBindings() runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no observed fields were registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
