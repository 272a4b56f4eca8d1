package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2_ehome: the root and the views that the callers read, each looked up by its id.
 */
public final class W2EHomeBinding {
    public final ConstraintLayout rootView;

    public final ImageView avatar;

    public W2EHomeBinding(ConstraintLayout rootView,
            ImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2EHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2EHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.w2_ehome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2EHomeBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            return new W2EHomeBinding((ConstraintLayout) rootView, avatar);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
