/*
 * Abstract data-binding holder for the post interaction sheet. It keeps two containers, a close
 * icon and two count texts as final fields, and its static inflate helpers build the binding from
 * the fragment_post_interaction layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import glip.gg.R;

public abstract class CommentSheetBaseBinding extends ViewDataBinding {
    public CommentSheetBaseBinding(Object _bindingComponent, View _root
        , FrameLayout leftContainer
        , FrameLayout rightContainer
        , ImageView closeIcon
        , TextView likesCount
        , TextView commentsCount
    ) {
        super(_bindingComponent, _root, 0);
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

    public static CommentSheetBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout parameters and the caller adds
        // the returned root itself; with true, the root is added to parent during inflation.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_post_interaction, parent, attachToParent);
    }

    public static CommentSheetBaseBinding inflate(LayoutInflater inflater) {
        // Passing no parent and false gives a detached root whose layout parameters are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }
}
