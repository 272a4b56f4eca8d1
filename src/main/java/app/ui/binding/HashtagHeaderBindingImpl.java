/*
 * Concrete hashtag header binding that looks up four views by id and reorders them into
 * HashtagHeaderBinding's constructor order. It keeps only a dirty flag, since the layout has no
 * variables or observable fields. invalidateAll() raises the flag and schedules a pass;
 * executeBindings() lowers it.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

import androidx.databinding.DataBindingComponent;

public final class HashtagHeaderBindingImpl extends HashtagHeaderBinding {


    /**
     * Slots follow this order, not the constructor's: hashtag_label 1, video_count_title 2,
     * group_hashtag_header 3 and rv_hashtag_videos 4.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.hashtag_label, 1);
        viewIndexes.put(R.id.video_count_title, 2);
        viewIndexes.put(R.id.group_hashtag_header, 3);
        viewIndexes.put(R.id.rv_hashtag_videos, 4);
    }


    public HashtagHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: slot 0 plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private HashtagHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (the group) goes first and slot 1 (the label) second, matching the base
        // constructor rather than slot order.
        super(bindingComponent, root,

                (Group) bindings[3],
                (TextView) bindings[1],
                (RecyclerView) bindings[4],
                (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);


        root
                .setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the starting -1 before the first pass.
            if (dirtyFlags != 0) {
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
            // The pass only resets the flag.
            dirtyFlags = 0;
            return;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
