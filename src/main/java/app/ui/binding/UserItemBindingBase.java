/*
 * Serves as the base for bindings of the item_interaction_like layout and stores four views, each
 * under two field names. It reserves no observable fields in the base ViewDataBinding.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserItemBindingBase extends ViewDataBinding {
    public static final int COMPAT_PADDING = 0;
    @NonNull
    public final TextView chevron2;
    @NonNull
    public final TextView chevron;
    @NonNull
    public final MaterialTextView cardBackground;
    @NonNull
    public final CircleImageView foilImage;
    // The same four views under the names the interaction list reads them by.
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView detailsView;
    @NonNull
    public final MaterialTextView followButton;
    @NonNull
    public final CircleImageView profileImage;

    /**
     * Parameter order is card, walletPillLayout, imageSeparator, chevron. card fills
     * cardBackground and followButton, walletPillLayout fills foilImage and profileImage,
     * imageSeparator fills chevron2 and detailsView, and chevron fills chevron and nameView.
     */
    public UserItemBindingBase(Object dataBindingComponent, View root,@NonNull MaterialTextView card,  @NonNull CircleImageView walletPillLayout, @NonNull TextView imageSeparator, @NonNull TextView chevron) {
        // 0 means no slots are reserved for observable local fields in this binding.
        super(dataBindingComponent, root, 0);
        this.cardBackground = card;
        this.foilImage = walletPillLayout;
        this.chevron2 = imageSeparator;
        this.chevron = chevron;
        this.nameView = chevron;
        this.detailsView = imageSeparator;
        this.followButton = card;
        this.profileImage = walletPillLayout;
    }

    /** Inflates item_interaction_like, the layout this base is bound to. */
    public static UserItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is whatever DataBindingUtil builds for that layout; a class outside this
        // hierarchy makes the return throw ClassCastException.
        return DataBindingUtil.inflate(inflater, glip.gg.R.layout.item_interaction_like, parent, attachToParent);
    }
}
