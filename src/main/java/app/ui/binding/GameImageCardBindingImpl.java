/*
 * Concrete binding for the game-selection card that finds the layout's views by id in one pass,
 * hands three of them to the base class and tracks a single dirty flag. The layout has no
 * variables or observable fields. The rebind cycle therefore only sets the flag in invalidateAll()
 * and clears it in executeBindings(), and never touches a view.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import glip.gg.R;

import androidx.databinding.DataBindingComponent;

public final class GameImageCardBindingImpl extends GameImageCardBinding {


    /**
     * Maps each id to its slot in the array that mapBindings fills; the ids use slots 1 to 5, and
     * slot 0 holds the ConstraintLayout whose tag is cleared below.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.game_image_container, 1);
        viewIndexes.put(R.id.game_image_view, 2);
        viewIndexes.put(R.id.game_name_label, 3);
        viewIndexes.put(R.id.game_detail_label, 4);
        viewIndexes.put(R.id.selected_image_view, 5);
    }


    /**
     * Starts at -1 with every bit set, so the binding reads as pending until executeBindings()
     * first runs.
     */
    public long dirtyFlags = -1L;


    public GameImageCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the array length: slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private GameImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,

                (AppCompatImageView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[5]);
        TextView gameDetailLabel = (TextView) bindings[4];

        CardView gameImageContainer = (CardView) bindings[1];

        ((ConstraintLayout) bindings[0]).setTag(null);


        root
                .setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the root tag is set, so the binding is reachable from root before invalidateAll() calls
        // requestRebind().
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind() schedules a later executeBindings() rather than binding right away.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the starting -1.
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
            // Clearing the flag is the entire binding pass, since there are no values to push into
            // views.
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
