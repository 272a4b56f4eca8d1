/*
 * Concrete video grid binding that finds eleven views in one mapBindings pass and hands ten of
 * them to VideoGridScreenBinding in that class's parameter order. It then tags root with this
 * binding. The layout binds no variables, so invalidateAll() only marks the binding dirty and
 * schedules a pass, and executeBindings() only resets the flag.
 */
package app.ui.binding;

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

import androidx.databinding.DataBindingComponent;

public final class VideoGridScreenBindingImpl extends VideoGridScreenBinding {

    /**
     * Ids take slots 1 to 10 in this order; slot 0 is the ConstraintLayout whose tag is cleared in
     * the constructor.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.gradient_view, 1);
        viewIndexes.put(R.id.icon_gradient, 2);
        viewIndexes.put(R.id.icon_title, 3);
        viewIndexes.put(R.id.bt_bookmark, 4);
        viewIndexes.put(R.id.bt_back, 5);
        viewIndexes.put(R.id.screen_title, 6);
        viewIndexes.put(R.id.screen_sub_title, 7);
        viewIndexes.put(R.id.rv_video_grid, 8);
        viewIndexes.put(R.id.progress, 9);
        viewIndexes.put(R.id.error_title, 10);
    }


    /**
     * Nonzero from the start, so the binding counts as pending even before the constructor's
     * invalidateAll().
     */
    public long dirtyFlags = -1L;


    public VideoGridScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is slot 0 plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private VideoGridScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the constructor's: slot 5 (bt_back) becomes backButton, slot 4
        // (bt_bookmark) bookmarkButton and slot 10 (error_title) errorTitle, while slots 7 and 6
        // (screen_sub_title, screen_title) end up as subTitle and title.
        super(bindingComponent, root,


                (ImageView) bindings[5],
                (ImageView) bindings[4],
                (TextView) bindings[10],
                (FrameLayout) bindings[1],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[3],
                (ProgressBar) bindings[9],
                (RecyclerView) bindings[8],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);


        root
                .setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after root is tagged with this binding.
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
            // Any nonzero value reports pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;

    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Zeroing the flag is the whole pass.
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
