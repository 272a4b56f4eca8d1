package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the bindings built around one name label: the user row (root and user name, with the
 * user variable), the music list sheet (close button, header, list) and the game name card
 * (container, image, name). Each constructor fills the views its layout has; the others stay null.
 */
public abstract class GameNameCardBinding extends ViewDataBinding {
    public final View rootLayout;
    public final TextView userNameText;
    public final ImageView image;
    public final RecyclerView list;

    /** The user shown by item_users; its subclass reads it when binding. */
    public Object user;

    protected GameNameCardBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            TextView userNameText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.userNameText = userNameText;
        this.image = null;
        this.list = null;
    }

    protected GameNameCardBinding(Object bindingComponent, View root, ImageView image,
            TextView userNameText, RecyclerView list) {
        super(bindingComponent, root, 0);
        this.rootLayout = null;
        this.userNameText = userNameText;
        this.image = image;
        this.list = list;
    }

    protected GameNameCardBinding(Object bindingComponent, View root, View rootLayout,
            ImageView image, TextView userNameText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.userNameText = userNameText;
        this.image = image;
        this.list = null;
    }
}
