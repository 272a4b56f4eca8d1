package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.BindingUtils;

/**
 * Keeps the comment sheet's two containers, close icon and two count labels. The subclass fills
 * them from its bindings array.
 */
public abstract class CommentSheetBaseBinding extends BindingUtils {
    public CommentSheetBaseBinding(Object _bindingComponent, View _root
        , FrameLayout leftContainer
        , FrameLayout rightContainer
        , ImageView closeIcon
        , TextView likesCount
        , TextView commentsCount
    ) {
        // 0 is passed here, as in most base bindings in this package.
        super(0, _root, _bindingComponent);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.closeIcon = closeIcon;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
    }
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final ImageView closeIcon;
    public final TextView likesCount;
    public final TextView commentsCount;
    public static final int includeId = 0;
}
