package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import glip.gg.R;

import androidx.databinding.DataBindingComponent;

public final class ThumbnailSubtitleBindingImpl extends HeaderBindingBase {


    /**
     * Maps layout ids to slots in the bindings array. Slot 0 is read as the root LinearLayout, so
     * mapped ids must use slot 1 and up.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.thumbnail, 1);
        viewIndexes.put(R.id.thumbnail_gift, 2);
        viewIndexes.put(R.id.sub_title, 3);
    }

    /**
     * Starts with all 64 bits set; invalidateAll() sets it to 1 and executeBindings() clears it to 0.
     */
    public long dirtyFlags = -1L;


    public ThumbnailSubtitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root at slot 0 plus the three mapped ids at slots 1 to 3. The
        // constructor reads all four slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private ThumbnailSubtitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);


        root
                .setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so requestRebind() never runs while holding it.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, and the read uses the same lock that invalidateAll() and executeBindings()
            // write under.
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
