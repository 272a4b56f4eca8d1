/*
 * Abstract data-binding base for the game-selection list item that keeps the game image, name
 * label and selection indicator as final fields. Its static inflate helpers have DataBindingUtil
 * build the concrete subclass registered for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import glip.gg.R;

import androidx.databinding.ViewDataBinding;

public abstract class GameImageCardBinding extends ViewDataBinding {
    public GameImageCardBinding(Object _bindingComponent, View _root, AppCompatImageView imageView, TextView textView, ImageView imageView1) {
        super(_bindingComponent, _root, 0);
        this.gameImageView = imageView;
        this.gameNameLabel = textView;
        this.selectedImageView = imageView1;
    }

    public final AppCompatImageView gameImageView;
    public final TextView gameNameLabel;
    public final ImageView selectedImageView;


    public static final int NONE = 0;

    /**
     * DataBindingUtil inflates list_item_game_selection and returns the binding mapped to it; with
     * attachToParent false, the parent only supplies layout params.
     */
    public static GameImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_game_selection, parent, attachToParent);
    }

    /**
     * Passing a null parent means the root gets no parent layout params at inflation.
     */
    public static GameImageCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
