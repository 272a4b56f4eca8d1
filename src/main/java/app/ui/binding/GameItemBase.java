/*
 * Abstract data-binding holder for a game selection list item: subclasses supply the three item
 * views, and the static inflate methods create an instance through DataBindingUtil.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import glip.gg.R;

public abstract class GameItemBase extends ViewDataBinding {
    public static final int NONE;
    public final AppCompatImageView gameImageView;
    public final TextView gameNameLabel;
    public final AppCompatImageView selectedImageView;

    static {
        NONE = 0;
    }

    public GameItemBase(Object bindingComponent, View root
            , AppCompatImageView gameImageView
            , TextView gameNameLabel
            , AppCompatImageView selectedImageView
    ) {
        // The 0 registers no observed fields, which matches the subclass's onFieldChange returning
        // false.
        super(bindingComponent, root, 0);
        this.gameImageView = gameImageView;
        this.gameNameLabel = gameNameLabel;
        this.selectedImageView = selectedImageView;
    }

    /**
     * DataBindingUtil returns the binding class generated for this layout, cast to GameItemBase,
     * so a layout bound to another class fails with ClassCastException.
     */
    public static GameItemBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_game_selection_onboarding, parent, attachToParent);
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    public static GameItemBase inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
