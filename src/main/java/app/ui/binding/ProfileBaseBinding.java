/*
 * Abstract data-binding holder for a profile layout. It keeps the avatar, the followers and likes
 * rows, three count texts and the username as final fields, each set once by a subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    public ProfileBaseBinding(Object _bindingComponent, View _root
        , ImageView avatar
        , LinearLayout followersRow
        , LinearLayout likesRow
        , TextView followersCount
        , TextView likesCount
        , TextView commentsCount
        , TextView usernameText
    ) {
        // A local field count of 0 means ViewDataBinding watches no observable fields for this
        // layout.
        super(_bindingComponent, _root, 0);
        this.avatar = avatar;
        this.followersRow = followersRow;
        this.likesRow = likesRow;
        this.followersCount = followersCount;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.usernameText = usernameText;
    }
    public final ImageView avatar;
    public final LinearLayout followersRow;
    public final LinearLayout likesRow;
    public final TextView followersCount;
    public final TextView likesCount;
    public final TextView commentsCount;
    public final TextView usernameText;
    public static final int includeId = 0;
}
