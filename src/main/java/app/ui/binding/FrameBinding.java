package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends databinding.BindingUtils {
    public final FrameLayout frame;
    public final View content;

    /**
     * Stores the frame and its content view in parameter order.
     */
    public FrameBinding(Object obj, View view, FrameLayout frame, View content) {
        super(0, view, obj);
        this.frame = frame;
        this.content = content;
    }
}
