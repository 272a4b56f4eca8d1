/*
 * Binds the category item layout to CategoryItemBinding. The public constructor maps the root into
 * a six-slot array, using sViewsWithIds for views found by ID, and passes the chosen slots to the
 * superclass. It then tags the root with this binding and marks everything dirty. The layout has
 * no variables and no observed fields, so the only work done in executeBindings is clearing
 * descriptionText's text while any dirty bit is set. Each instance holds its own dirtyFlags,
 * guarded by its monitor.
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

public final class ItemCategoryBinding extends CategoryItemBinding {

    /**
     * Maps view IDs to their slot in the bindings array; the static block fills it before any
     * instance is built.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit mask of pending work: -1 at construction, 2 after invalidateAll, 0 once executeBindings
     * has run.
     */
    public long dirtyFlags;

    public ItemCategoryBinding(DataBindingComponent component, View root) {
        // The 6 is the slot count, covering indices 0 through 5 that are filled from the root and
        // sViewsWithIds.
        this(component, root, BindingUtils.mapBindings(component, root, 6, null, sViewsWithIds));
    }

    // The layout's views are mapped once and handed over here.
    private ItemCategoryBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is the root, 2 the image, 4 the arrow and 1 the description; slot 3 (the emoji
        // view) is mapped but not kept.
        super(component, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[4], (AppCompatTextView) bindings[1]);
        this.dirtyFlags = -1;
        // Only the root and description slots are absent from sViewsWithIds; their tags are
        // cleared once the views have been taken.
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        // Lets the binding be found again from its root view under the data binding tag ID.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside executeBindings' mask: 2 & 3 = 2, so the next pass resets the
            // text.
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
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under the lock means an invalidate that arrives afterwards sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, null);
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.iv_category, 2);
        ItemCategoryBinding.sViewsWithIds.put(ViewIds.iv_category_emoji, 3);
        ItemCategoryBinding.sViewsWithIds.put(ViewIds.tv_arrow, 4);
        ItemCategoryBinding.sViewsWithIds.put(ViewIds.tv_category_desc, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
