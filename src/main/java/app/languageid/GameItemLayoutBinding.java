/*
 * Turns an inflated game_item_layout into an object holding its ConstraintLayout root and the
 * gameImg image. inflate creates the tree, attaches it only on request, and calls bind. bind
 * throws NullPointerException naming gameImg if that view is absent.
 */
package app.languageid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds game_item_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class GameItemLayoutBinding {
    public final ConstraintLayout rootView;

    public final ImageView gameImg;

    public GameItemLayoutBinding(ConstraintLayout rootView,
            ImageView gameImg) {
        this.rootView = rootView;
        this.gameImg = gameImg;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GameItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so bind receives this layout's root and not the parent; a true
     * attachToParent needs a non-null parent.
     */
    public static GameItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.game_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GameItemLayoutBinding bind(View rootView) {
        int id;
        // A break jumps past the return straight to the throw.
        missingId:
        {
            id = R.id.gameImg;
            ImageView gameImg = ViewBindings.findChildViewById(rootView, id);
            if (gameImg == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new GameItemLayoutBinding((ConstraintLayout) rootView, gameImg);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
