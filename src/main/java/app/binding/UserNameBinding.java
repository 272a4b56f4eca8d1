/*
 * Binds a user's name into a two-view layout whose fields (rootLayout, userNameText and user)
 * belong to GameNameCardBinding. setVariable accepts only BR.user: it stores the object, sets
 * dirty bit 1, notifies observers and requests a rebind. executeBindings then snapshots and clears
 * dirtyFlags under the lock. While any bit in mask 3 is set, it writes the user's username, or
 * null when no user is set, into userNameText. dirtyFlags is shared per instance and guarded by
 * its monitor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyderen.base.data.models.User;

import androidx.databinding.adapters.TextViewBindingAdapter;
import databinding.BindingUtils;
import androidx.databinding.DataBindingComponent;

public final class UserNameBinding extends GameNameCardBinding {

    public long dirtyFlags;

    public UserNameBinding(DataBindingComponent component, View root) {
        // Two slots, the root and the name text, with no ID table, so both views must be found
        // without IDs.
        this(component, root, BindingUtils.mapBindings(component, root, 2, null, null));
    }

    // The layout's views are mapped once and handed over here.
    private UserNameBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) this.rootLayout).setTag(null);
        // Both stored views have their tags cleared after mapping.
        this.userNameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 & 3 = 2, so the next pass rewrites the name even if the user is unchanged.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads the object stored by setVariable; a null user leaves the text value null.
        final User user = (User) (Object) this.user;
        final long n = dirtyFlags & 0x3L;
        String charSequence = null;
        // After setVariable, dirtyFlags is 1, 1 & 3 = 1, and a set user supplies getUsername().
        if (n != 0L && user != null) {
            charSequence = user.getUsername();
        }
        // The text is written only when a bit in mask 3 is set, even if the value is null, which
        // clears any earlier name.
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.userNameText, charSequence);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.user is the layout's one variable; bit 1 marks it dirty for executeBindings' mask 3.
        if (variableId != glip.gg.BR.user) return false;
        // Stored before the flag is raised, so the pass triggered below reads the new value.
        this.user = variable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(glip.gg.BR.user);
        // Schedules executeBindings to apply the new name.
        super.requestRebind();
        return true;
    }
}
