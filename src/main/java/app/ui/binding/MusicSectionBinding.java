/*
 * Concrete binding for the music section: the constructor maps four id-tagged views into slots 1
 * to 4, passes them to MusicSectionBase and tags the root with itself. With no layout variables,
 * executeBindings() only clears the dirty flags that invalidateAll() sets.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public final class MusicSectionBinding extends MusicSectionBase {

    /**
     * The header group's id is group_music_header_header in slot 3; slot 0 is separate, so the
     * array size is 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, every bit set, so hasPendingBindings() is true before the constructor's
     * invalidateAll() sets 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.music_label, 1);
        sViewsWithIds.put(R.id.video_count_title, 2);
        sViewsWithIds.put(R.id.group_music_header_header, 3);
        sViewsWithIds.put(R.id.rv_music_videos, 4);
    }

    public MusicSectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MusicSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is group (slot 3), label (1), list (4) and count title (2), not
        // slot order.
        super(bindingComponent, root
                , (Group) bindings[3]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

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
            // Sets the dirty bit before calling requestRebind(). hasPendingBindings() stays true until executeBindings() resets the flags to
            // 0.
            mDirtyFlags = 0x1L;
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
