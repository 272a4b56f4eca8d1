/*
 * Concrete binding for a hashtag search layout. sViewsWithIds assigns five view ids to slots 1 to
 * 5, mapBindings fills a six-slot array from the inflated tree, and the views go to
 * HashtagSearchBaseBinding in that base's argument order. No variables or observables exist, so
 * the dirty flag only marks whether the scheduled first bind has run.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public final class HashtagSearchBinding extends HashtagSearchBaseBinding {

    /**
     * -1 sets every bit, so the binding reports pending work from construction on.
     */
    public long mDirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hashtag_label, 1);
        sViewsWithIds.put(R.id.hashtag_sub_title, 2);
        sViewsWithIds.put(R.id.iv_forward_arrow, 3);
        sViewsWithIds.put(R.id.group_hashtag_header, 4);
        sViewsWithIds.put(R.id.rv_hashtag_search, 5);
    }

    public HashtagSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HashtagSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is root, arrow (slot 3), label (1), subtitle (2), group (4), list
        // (5), then the component. Slot numbers and argument positions differ, so both must change
        // together.
        super(root, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2],
                (androidx.constraintlayout.widget.Group) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[5], bindingComponent);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // This tag is what lets DataBindingUtil.getBinding return this object for the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag completes the pass and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
