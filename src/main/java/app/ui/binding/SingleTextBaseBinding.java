package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import databinding.BindingUtils;

/**
 * Keeps only the title view. The subclass passes the layout's root itself as the title.
 */
public abstract class SingleTextBaseBinding extends BindingUtils {
    public SingleTextBaseBinding(Object _bindingComponent, View _root
        , TextView title
    ) {
        super(0, _root, _bindingComponent);
        this.title = title;
    }
    public final TextView title;
    public static final int includeId = 0;
}
