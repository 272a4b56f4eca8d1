package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import glip.gg.R;

import m5.c_2;

public final class ThumbnailSubtitleBindingImpl extends HeaderBindingBase {


    /**
     * Maps layout ids to slots in the bindings array. Slot 0 is read as the root LinearLayout, so
     * mapped ids must use slot 1 and up.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.IdResources.thumbnail, 1);
        viewIndexes.put(R.IdResources.thumbnail_gift, 2);
        viewIndexes.put(R.IdResources.sub_title, 3);
    }

    /**
     * Starts with all 64 bits set; o() sets it to 1 and h() clears it to 0.
     */
    public long dirtyFlags = -1L;


    public ThumbnailSubtitleBindingImpl(c_2 bindingComponent, View root) {
        // Size 4 covers the root at slot 0 plus the three mapped ids at slots 1 to 3. The
        // constructor reads all four slots.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private ThumbnailSubtitleBindingImpl(c_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);


        root
                .setTag(o5.a_2.dataBinding, this);
        o();
    }

    @Override
    public final void o() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so t() never runs while holding it.
        t();
    }

    @Override
    public final boolean m() {
        synchronized (this) {
            // Any set bit counts as pending, and the read uses the same lock that o() and h()
            // write under.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public final boolean r(int localFieldId, int fieldId, Object object) {
        return false;

    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 0;
            return;
        }

    }

}
