package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import glip.gg.R;

/**
 * Base of a binding whose layout has only its root view (layer_sfx); it keeps no views of its own.
 */
public abstract class RootLayoutBaseBinding extends ViewDataBinding {
    public RootLayoutBaseBinding(View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
    }

    public static RootLayoutBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layer_sfx, parent, attachToParent);
    }
}
