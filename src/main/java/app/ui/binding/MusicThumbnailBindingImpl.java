/*
 * Binding for a music thumbnail item that finds the thumbnail image, music label and video count
 * title by id. It passes them to ItemBindingBase together with the root and the binding component.
 * It keeps a single dirty flag, set by invalidateAll() and cleared by executeBindings(), because
 * there are no variables to bind.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

import androidx.databinding.DataBindingComponent;

public final class MusicThumbnailBindingImpl extends ItemBindingBase {

    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // iv_music_thumbnail, music_label and video_count_title take slots 1 to 3; slot 0 is the
        // ConstraintLayout cleared below.
        viewIndexes.put(R.id.iv_music_thumbnail, 1);
        viewIndexes.put(R.id.music_label, 2);
        viewIndexes.put(R.id.video_count_title, 3);
    }


    public long dirtyFlags = -1L;

    public MusicThumbnailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 and the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private MusicThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ItemBindingBase takes the root first and the binding component last, unlike the other
        // bases in this package.
        super(root,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],

                bindingComponent);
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
        // Called after leaving the synchronized block, so the lock is not held while scheduling.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            // There is nothing to push into views, so zeroing the flag finishes the pass.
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
