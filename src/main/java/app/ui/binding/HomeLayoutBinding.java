package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds home_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class HomeLayoutBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout playEarnContainer;

    public HomeLayoutBinding(ConstraintLayout rootView,
            FrameLayout playEarnContainer) {
        this.rootView = rootView;
        this.playEarnContainer = playEarnContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static HomeLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.play_earn_container;
            FrameLayout playEarnContainer = ViewBindings.findChildViewById(rootView, id);
            if (playEarnContainer == null) {
                break missingId;
            }

            return new HomeLayoutBinding((ConstraintLayout) rootView, playEarnContainer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
