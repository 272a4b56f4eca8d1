package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

import m5.c_2;

public final class MusicThumbnailBindingImpl extends ItemBindingBase {

    /**
     * Slot 0 is read as the root ConstraintLayout; the mapped ids take slots 1 to 3.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.IdResources.iv_music_thumbnail, 1);
        viewIndexes.put(R.IdResources.music_label, 2);
        viewIndexes.put(R.IdResources.video_count_title, 3);
    }


    public long dirtyFlags = -1L;

    public MusicThumbnailBindingImpl(c_2 bindingComponent, View root) {
        // Size 4 is the root plus the three mapped ids, matching the highest slot read,
        // bindings[3].
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private MusicThumbnailBindingImpl(c_2 bindingComponent, View root, Object[] bindings) {
        // This base takes the root first and the component last, unlike the sibling bindings.
        super(root,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],

                bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);


        root
                .setTag(o5.a_2.dataBinding, this);
        // Runs last, once every field and the root tag are set.
        o();
    }

    @Override
    public final void o() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        t();
    }

    @Override
    public final boolean m() {
        synchronized (this) {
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
