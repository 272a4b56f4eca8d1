package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base for a game item row. It holds three final views, which the subclass passes already cast to
 * these types.
 */
public abstract class GameItemBase extends m5.g_2 {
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
        super(0, root, bindingComponent);
        this.gameImageView = gameImageView;
        this.gameNameLabel = gameNameLabel;
        this.selectedImageView = selectedImageView;
    }
}
