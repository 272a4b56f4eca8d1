/*
 * Abstract data binding that keeps a frame layout and a content view and tells ViewDataBinding it
 * observes no fields.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout frame;
    public final View content;

    public FrameBinding(Object obj, View view, FrameLayout frame, View content) {
        super(obj, view, 0);
        this.frame = frame;
        this.content = content;
    }
}
