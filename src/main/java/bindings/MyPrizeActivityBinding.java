/*
 * Wraps the inflated my_prize_activity tree so callers reach its root, back button, list and
 * progress bar through typed fields instead of repeated lookups. Both inflate overloads inflate
 * the layout and pass the root to bind. bind checks every id once, in a fixed order, and builds
 * the instance. The public constructor stores whatever it is given, with no checks.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds my_prize_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class MyPrizeActivityBinding {
    /**
     * The view handed to bind itself, not a child found by id; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final TextView backBtn;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public MyPrizeActivityBinding(ConstraintLayout rootView,
            TextView backBtn,
            RecyclerView recyclerView,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MyPrizeActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    public static MyPrizeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params even though attachToRoot is false. When
        // attachToParent is true, parent must be non-null, and addView runs before bind, so the
        // view is already in the parent while the ids are looked up.
        View root = inflater.inflate(R.layout.my_prize_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static MyPrizeActivityBinding bind(View rootView) {
        int id;
        // A break leaves id holding the lookup that just failed, so the code after the block
        // reports exactly that one; the return inside is reached only when all three views were
        // found.
        missingId:
        {
            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; a root of any other type
            // throws ClassCastException here.
            return new MyPrizeActivityBinding((ConstraintLayout) rootView, backBtn, recyclerView, progressBar);
        }
        // getResourceName gives the full package:type/entry form, so a missing back_btn yields a
        // message ending in id/back_btn.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
