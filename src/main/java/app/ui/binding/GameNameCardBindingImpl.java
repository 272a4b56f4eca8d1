package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import glip.gg.R;

import app.binding.GameNameCardBinding;

import m5.c_2;

public final class GameNameCardBindingImpl extends GameNameCardBinding {


    /**
     * Slot 0 is read as the root LinearLayout; the three mapped ids take slots 1 to 3.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.IdResources.game_image_container, 1);
        viewIndexes.put(R.IdResources.game_image_view, 2);
        viewIndexes.put(R.IdResources.game_name_label, 3);
    }


    public GameNameCardBindingImpl(c_2 bindingComponent, View root) {
        // Size 4 is the root plus three mapped ids. A smaller size would leave bindings[3] out of
        // range.
        this(bindingComponent, root, m5.g_2.q(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private GameNameCardBindingImpl(c_2 bindingComponent, View root, Object[] bindings) {
        // Here slot order and argument order agree: container, image, name label.
        super(bindingComponent, root,


                (CardView) bindings[1],
                (AppCompatImageView) bindings[2],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);


        root
                .setTag(o5.a_2.dataBinding, this);
        // Runs last, after the root tag is set, so a fresh binding always starts with dirtyFlags
        // at 1.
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
