/*
 * Concrete binding for the game name card that collects the card container, image and label by id
 * and passes them to GameNameCardBinding. Because the layout binds no variables, it runs a rebind
 * cycle that only sets and clears a flag.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import glip.gg.R;

import app.binding.GameNameCardBinding;

import androidx.databinding.DataBindingComponent;

public final class GameNameCardBindingImpl extends GameNameCardBinding {


    /**
     * Id-to-slot map for mapBindings: the three ids take slots 1 to 3, and slot 0 holds the
     * LinearLayout whose tag is cleared below.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * -1 means every bit is set; invalidateAll() narrows it to 1 and executeBindings() zeroes it.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.game_image_container, 1);
        viewIndexes.put(R.id.game_image_view, 2);
        viewIndexes.put(R.id.game_name_label, 3);
    }


    public GameNameCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots, one for slot 0 and one per mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and handed to the base constructor.
    private GameNameCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order: container, image, then label.
        super(bindingComponent, root,


                (CardView) bindings[1],
                (AppCompatImageView) bindings[2],
                (TextView) bindings[3]);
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
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock its writers use.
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
            // Resetting the flag completes the pass; no view is changed.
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
