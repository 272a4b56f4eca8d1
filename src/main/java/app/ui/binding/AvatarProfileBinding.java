/*
 * Holds one avatar view and six text views for a profile-style row as an abstract data binding,
 * and publishes each view under two field names. The constructor fills both sets of fields from
 * the same arguments. Code written against either naming therefore reaches the very same view
 * objects, and no field changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import xyz.schwaab.avvylib.AvatarView;

public abstract class AvatarProfileBinding extends ViewDataBinding {
    /**
     * Arguments are stored by position into both field sets: avatarView goes to avatar and
     * ivGroupImage, textView to nameText and playingStatus, and so on down to textView6 in bioText
     * and tvUnreadCount.
     */
    public AvatarProfileBinding(Object _bindingComponent, View _root, AvatarView avatarView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        // The 0 is the base class's local field count, so this binding registers no observable
        // fields.
        super(_bindingComponent, _root, 0);
        this.avatar = avatarView;
        this.nameText = textView;
        this.levelText = textView2;
        this.subtitleText = textView3;
        this.statusText = textView4;
        this.badgeText = textView5;
        this.bioText = textView6;
        this.ivGroupImage = avatarView;
        this.playingStatus = textView;
        this.tvActiveLivestream = textView2;
        this.tvActiveMention = textView3;
        this.tvGroupSubTitle = textView4;
        this.tvGroupTitle = textView5;
        this.tvUnreadCount = textView6;
    }

    public abstract void refreshBindings();

    public final AvatarView avatar;
    public final TextView nameText;
    public final TextView levelText;
    public final TextView subtitleText;
    public final TextView statusText;
    public final TextView badgeText;
    public final TextView bioText;

    /**
     * The item_group_list views under their own ids (GroupListAdapter2 reads these): the same
     * views as avatar, name, level, subtitle, status, badge and bio, in GroupItemBinding's order.
     */
    public final AvatarView ivGroupImage;
    public final TextView playingStatus;
    public final TextView tvActiveLivestream;
    public final TextView tvActiveMention;
    public final TextView tvGroupSubTitle;
    public final TextView tvGroupTitle;
    public final TextView tvUnreadCount;
}
