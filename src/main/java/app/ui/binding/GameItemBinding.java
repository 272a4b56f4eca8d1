/*
 * Concrete binding for the game selection item: the constructor maps the inflated views by id into
 * an array, hands three of them to GameItemBase and tags the root with itself. The layout has no
 * variables, so rebinding only moves mDirtyFlags between set and 0.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

public final class GameItemBinding extends GameItemBase {

    /**
     * Maps four view ids to array slots 1 to 4; slot 0 holds the view cast to ConstraintLayout
     * below, which is why mapBindings gets a size of 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding reports pending work from construction until the first
     * executeBindings().
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.game_image_container, 1);
        sViewsWithIds.put(R.id.game_image_view, 2);
        sViewsWithIds.put(R.id.game_name_label, 3);
        sViewsWithIds.put(R.id.selected_image_view, 4);
    }

    public GameItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private GameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[4]
        );
        CardView gameImageContainer = (CardView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding later.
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
        // No observed fields were registered, since the base passes 0, so no change calls for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
