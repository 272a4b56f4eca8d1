package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import m5.g_2;

/**
 * Holds a game image, its name and a selection marker, each set once by the constructor.
 */
public abstract class GameImageCardBinding extends g_2 {
    public GameImageCardBinding(Object _bindingComponent, View _root, AppCompatImageView imageView, TextView textView, ImageView imageView1) {
        super(0, _root, _bindingComponent);
        this.gameImageView = imageView;
        this.gameNameLabel = textView;
        this.selectedImageView = imageView1;
    }

    public final AppCompatImageView gameImageView;
    public final TextView gameNameLabel;
    public final ImageView selectedImageView;


    public static final int NONE = 0;

}
