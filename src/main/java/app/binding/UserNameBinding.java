package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyderen.base.data.models.User;

import adapters.BindingAdapters;
import databinding.BindingUtils;
import androidx.databinding.DataBindingComponent;
import tags.DataBindingTags;

/**
 * Binds a user's username into the name text view.
 */
public final class UserNameBinding extends GameNameCardBinding {

    public long dirtyFlags;

    public UserNameBinding(DataBindingComponent component, View root) {
        // Two slots (root and name text) and no id map, so null is passed for the map.
        this(component, root, BindingUtils.mapBindings(component, root, 2, null, null));
    }

    // The layout's views are mapped once and handed over here.
    private UserNameBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Index 0 is the root layout and index 1 is the username text.
        super(component, root, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) this.rootLayout).setTag(null);
        this.userNameText.setTag(null);
        root.setTag(DataBindingTags.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        // No observable fields are bound, so field changes are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so a concurrent invalidate is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final User user = (User) (Object) this.user;
        final long n = dirtyFlags & 0x3L;
        String charSequence = null;
        // A null user leaves the text null, which clears the view on rebind.
        if (n != 0L && user != null) {
            charSequence = user.getUsername();
        }
        // The view is written only when a bit in mask 3 (such as 2 from invalidateAll) is set.
        if (n != 0L) {
            BindingAdapters.setText(this.userNameText, charSequence);
        }
    }
}
