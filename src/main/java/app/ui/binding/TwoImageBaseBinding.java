/*
 * Abstract data-binding holder for a layout with two ImageViews, exposed as iconLeft and iconRight
 * and set once by a subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoImageBaseBinding extends ViewDataBinding {
    public TwoImageBaseBinding(Object _bindingComponent, View _root
        , ImageView iconLeft
        , ImageView iconRight
    ) {
        super(_bindingComponent, _root, 0);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public static final int includeId = 0;
}
