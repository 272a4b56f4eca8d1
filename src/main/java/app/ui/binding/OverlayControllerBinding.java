package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import glip.gg.R;

/**
 * Binds overlay_controller, a window overlay that shows one line of text (the recorder's tooltip,
 * or the media controls' title).
 */
public final class OverlayControllerBinding {
    public final FrameLayout root;

    public final TextView textView;

    public OverlayControllerBinding(FrameLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static OverlayControllerBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.overlay_controller, null, false);
        return new OverlayControllerBinding(root, root.findViewById(R.id.text_view));
    }
}
