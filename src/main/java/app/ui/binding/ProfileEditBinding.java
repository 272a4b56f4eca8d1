/*
 * Builds the profile edit screen's binding. The static table gives sixteen child view IDs slots 1
 * to 16, mapBindings fills a seventeen-slot array with the ScrollView root in slot 0, and the
 * private constructor passes eight of those views to MessageComposerBase and only type-checks the
 * rest. setVariable is the one way data reaches the views: given a user, it writes the username,
 * bio and email into the base class's three inputs directly. The dirty flag, guarded by the
 * binding's lock, only records whether a rebind is pending, and executeBindings clears it without
 * touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import glip.gg.R;

public final class ProfileEditBinding extends MessageComposerBase {
    public static final SparseIntArray viewIdToIndex;
    public long mDirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        // The slot numbers are the array indices the constructor casts; for example,
        // username_input in slot 9 is read as an AppCompatEditText.
        viewIdToIndex.put(R.id.root_background, 1);
        viewIdToIndex.put(R.id.end_guideline, 2);
        viewIdToIndex.put(R.id.start_guideline, 3);
        viewIdToIndex.put(R.id.close_and_save_button, 4);
        viewIdToIndex.put(R.id.profile_image_view_container, 5);
        viewIdToIndex.put(R.id.profile_image_view, 6);
        viewIdToIndex.put(R.id.change_profile_image_button, 7);
        viewIdToIndex.put(R.id.username_text_view, 8);
        viewIdToIndex.put(R.id.username_input, 9);
        viewIdToIndex.put(R.id.description_text_view, 10);
        viewIdToIndex.put(R.id.description_input, 11);
        viewIdToIndex.put(R.id.email_text_view, 12);
        viewIdToIndex.put(R.id.email_input, 13);
        viewIdToIndex.put(R.id.my_games_background, 14);
        viewIdToIndex.put(R.id.my_games_text_view, 15);
        viewIdToIndex.put(R.id.my_games_recycler_view, 16);
    }

    public ProfileEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the highest slot, 16, plus one for the root in slot 0.
        this(bindingComponent, root, databinding.BindingUtils.mapBindings(bindingComponent, root, 17, null, viewIdToIndex));
    }

    private ProfileEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in base constructor order: change image button 7, close and save button 4,
        // description input 11, email input 13, games background 14, profile image 6, root
        // background 1, username input 9.
        super(bindingComponent, root,
                (MaterialTextView) bindings[7],
                (ImageView) bindings[4],
                (AppCompatEditText) bindings[11],
                (AppCompatEditText) bindings[13],
                (View) bindings[14],
                (ImageView) bindings[6],
                (FrameLayout) bindings[1],
                (AppCompatEditText) bindings[9]);
        this.mDirtyFlags = -1L;
        // The remaining views are type-checked but not kept by this binding.
        MaterialTextView descriptionLabel = (MaterialTextView) bindings[10];
        MaterialTextView emailLabel = (MaterialTextView) bindings[12];
        Guideline endGuideline = (Guideline) bindings[2];
        RecyclerView gamesList = (RecyclerView) bindings[16];
        AppCompatTextView gamesLabel = (AppCompatTextView) bindings[15];
        CardView imageContainer = (CardView) bindings[5];
        Guideline startGuideline = (Guideline) bindings[3];
        MaterialTextView usernameLabel = (MaterialTextView) bindings[8];
        ((ScrollView) bindings[0]).setTag(null);
        // Lets code holding only the root view retrieve this binding through the dataBinding tag
        // key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds one variable, user: its name, bio and email fill the three inputs.
        if (variableId != glip.gg.BR.user) return false;
        // A variable of any other type fails this cast with ClassCastException.
        com.cyderen.base.data.models.User user = (com.cyderen.base.data.models.User) variable;
        // A null user leaves the inputs as they were, yet the variable still counts as accepted.
        if (user != null) {
            // Text is set at once rather than through the dirty flag, so it shows without waiting
            // for executeBindings, which never rewrites it.
            textInput.setText(user.getUsername());
            inputField.setText(user.getBio());
            filterField.setText(user.getEmail());
        }
        return true;
    }
}
