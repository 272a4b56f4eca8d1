/*
 * Holds four views of a card layout, fixed at construction: a ConstraintLayout container, two
 * AppCompatImageViews and a title text view.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding {
    @NonNull
    public final AppCompatImageView ivPlus;
    @NonNull
    public final AppCompatImageView photoImageView;
    @NonNull
    public final ConstraintLayout mContainerLayout;
    @NonNull
    public final AppCompatTextView columnTitle;

    /**
     * Argument order sets the mapping: arrayLayout is stored as ivPlus and textView as
     * columnTitle, while the other two keep their names.
     */
    public CardItemBinding(@NonNull ConstraintLayout mContainerLayout, @NonNull AppCompatImageView arrayLayout, @NonNull AppCompatImageView photoImageView, @NonNull AppCompatTextView textView) {
        this.mContainerLayout = mContainerLayout;
        this.ivPlus = arrayLayout;
        this.photoImageView = photoImageView;
        this.columnTitle = textView;
    }
}
