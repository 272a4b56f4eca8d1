/*
 * Abstract data binding keeping a title, an icon and a subtitle view, with no observed fields.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitleIconBinding extends ViewDataBinding {
    public static final int NONE;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;

    static {
        NONE = 0;
    }

    /**
     * The arguments come in a different order from ViewDataBinding's, with the view first and the
     * binding component last, and this call reorders them.
     */
    public TitleIconBinding(View view, ImageView iconImage, TextView titleText, TextView subtitleText, Object obj) {
        super(obj, view, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }
}
