package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layout keeps no views in fields (the game name label and the music
 * player with trimmer); subclasses map their own views.
 */
public abstract class GameNameBinding extends ViewDataBinding {
    protected GameNameBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
