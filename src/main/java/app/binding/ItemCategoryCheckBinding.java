/*
 * Binds the category item layout variant that has a check view. The public constructor maps the
 * root into six slots via sViewsWithIds, hands four of them to CategoryItemBinding, tags the root
 * with this binding and marks it dirty. The layout declares no variables and observes no fields,
 * so executeBindings only clears the arrow and description text whenever any dirty bit is set.
 * invalidateAll and executeBindings coordinate through dirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.ViewIds;
import databinding.BindingUtils;
import androidx.databinding.DataBindingComponent;

public final class ItemCategoryCheckBinding extends CategoryItemBinding {

    /**
     * Fixed view-ID to slot table for this layout, filled once in the static block.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    public ItemCategoryCheckBinding(DataBindingComponent component, View root) {
        // Six slots: 0 to 2 are the root, description and arrow, and 3 to 5 come from the ID
        // table.
        this(component, root, BindingUtils.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    // The layout's views are mapped once and handed over here.
    private ItemCategoryCheckBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root, 3 the image, 2 the arrow and 1 the description; slot 4 (the emoji)
        // and slot 5 (the check view) are mapped but not stored.
        super(component, root, (ConstraintLayout) bindings[0], (ImageView) bindings[3], (TextView) bindings[2], (AppCompatTextView) bindings[1], 0);
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        // These three views are not in sViewsWithIds, so their tags are cleared once they are
        // held.
        this.arrowText.setTag(null);
        this.descriptionText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 & 3 is non-zero, so the next executeBindings clears both texts.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together, so a concurrent invalidateAll lands in the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 3 covers bits 0 and 1; the initial -1 and the 2 from invalidateAll both pass it.
        final long n = dirtyFlags & 0x3L;
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.arrowText, null);
            TextViewBindingAdapter.setText(this.descriptionText, null);
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.iv_category, 3);
        ItemCategoryCheckBinding.sViewsWithIds.put(ViewIds.iv_category_emoji, 4);
        ItemCategoryCheckBinding.sViewsWithIds.put(ViewIds.tv_check, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
