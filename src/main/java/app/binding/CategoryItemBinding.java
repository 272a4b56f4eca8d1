package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.BindingUtils;

/**
 * Abstract base holding the four views of a category row; each subclass maps these views from its
 * own layout.
 */
public abstract class CategoryItemBinding extends BindingUtils {
    public final ConstraintLayout rootLayout;
    public final ImageView categoryImage;
    public final TextView arrowText;
    public final AppCompatTextView descriptionText;

    /**
     * Both constructors store the same four views and pass 0 as the first superclass argument.
     */
    public CategoryItemBinding(Object dataBindingComponent, View root, ConstraintLayout rootLayout, ImageView categoryImage, TextView arrowText, AppCompatTextView descriptionText, int localFieldCount) {
        super(0, root, dataBindingComponent);
        this.rootLayout = rootLayout;
        this.categoryImage = categoryImage;
        this.arrowText = arrowText;
        this.descriptionText = descriptionText;
    }

    public CategoryItemBinding(Object dataBindingComponent, View root, ConstraintLayout rootLayout, ImageView categoryImage, TextView arrowText, AppCompatTextView descriptionText) {
        super(0, root, dataBindingComponent);
        this.rootLayout = rootLayout;
        this.categoryImage = categoryImage;
        this.arrowText = arrowText;
        this.descriptionText = descriptionText;
    }
}
