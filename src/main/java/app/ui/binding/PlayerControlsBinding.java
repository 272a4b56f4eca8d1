package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Plain holder for five controls and their root view.
 */
public final class PlayerControlsBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivClose;
    /**
     * Typed Object, so any value compiles here, and users must cast it before treating it as a
     * view.
     */
    @NonNull
    public final Object ivCrop;
    @NonNull
    public final View tvDescription;
    @NonNull
    public final View clDeleteLayer;
    @NonNull
    public final View rectangleButton;

    public PlayerControlsBinding(@NonNull View rootView, @NonNull ImageView ivClose, @NonNull Object ivCrop, @NonNull View tvDescription, @NonNull View clDeleteLayer, @NonNull View rectangleButton) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCrop = ivCrop;
        this.tvDescription = tvDescription;
        this.clDeleteLayer = clDeleteLayer;
        this.rectangleButton = rectangleButton;
    }
}
