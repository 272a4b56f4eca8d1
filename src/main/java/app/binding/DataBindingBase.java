package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the comment row binding: the comment background and the root layout.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    public final FrameLayout commentBackground;
    public final ConstraintLayout rootLayout;

    protected DataBindingBase(Object bindingComponent, View root, FrameLayout commentBackground,
            ConstraintLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.commentBackground = commentBackground;
        this.rootLayout = rootLayout;
    }
}
