/*
 * Abstract binding holder for a category row layout: it keeps four views of that layout as public
 * final fields, which are set once by a subclass constructor from views it has already mapped.
 * Both constructors store the same four views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView categoryImage;
    public final TextView arrowText;
    public final AppCompatTextView descriptionText;

    /**
     * Stores the same four views as the shorter constructor. The trailing int is not read, and the
     * superclass is told of zero local fields in both cases.
     */
    public CategoryItemBinding(Object dataBindingComponent, View root, ConstraintLayout rootLayout, ImageView categoryImage, TextView arrowText, AppCompatTextView descriptionText, int localFieldCount) {
        super(dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.categoryImage = categoryImage;
        this.arrowText = arrowText;
        this.descriptionText = descriptionText;
    }

    public CategoryItemBinding(Object dataBindingComponent, View root, ConstraintLayout rootLayout, ImageView categoryImage, TextView arrowText, AppCompatTextView descriptionText) {
        super(dataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.categoryImage = categoryImage;
        this.arrowText = arrowText;
        this.descriptionText = descriptionText;
    }
}
