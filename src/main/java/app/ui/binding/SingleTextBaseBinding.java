/*
 * Abstract data-binding holder for the layer_empty layout. It exposes the layout's single TextView
 * as title and builds the binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import glip.gg.R;

public abstract class SingleTextBaseBinding extends ViewDataBinding {
    public SingleTextBaseBinding(Object _bindingComponent, View _root
        , TextView title
    ) {
        super(_bindingComponent, _root, 0);
        this.title = title;
    }
    public final TextView title;
    public static final int includeId = 0;

    public static SingleTextBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layer_empty, parent, attachToParent);
    }

    public static SingleTextBaseBinding inflate(LayoutInflater inflater) {
        // With no parent and no attachment, the returned root is detached and gets no parent
        // layout parameters.
        return inflate(inflater, null, false);
    }
}
