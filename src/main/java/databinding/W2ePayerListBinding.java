/*
 * Inflates or wraps the w2e_payer_list layout and exposes its ConstraintLayout root and four child
 * views as final fields. Both inflate overloads pass the new view tree to bind, which looks up
 * recyclerView, progressBar, my_wallet and widget_container in that order and builds the binding
 * only when all four are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_payer_list: the root and the views that the callers read, each looked up by its id.
 */
public final class W2ePayerListBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    /**
     * Held as View, so the view at my_wallet may be of any type; only its absence makes binding
     * fail.
     */
    public final View myWallet;

    public final LinearLayout widgetContainer;

    public W2ePayerListBinding(ConstraintLayout rootView,
            RecyclerView recyclerView,
            ProgressBar progressBar,
            View myWallet,
            LinearLayout widgetContainer) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.myWallet = myWallet;
        this.widgetContainer = widgetContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2ePayerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2ePayerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false keeps inflate returning the layout root rather than the parent, which only
        // supplies LayoutParams. Attaching is left to addView, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.w2e_payer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2ePayerListBinding bind(View rootView) {
        // id holds the id being looked up, so a break leaves it naming the first missing view. For
        // example, if only widget_container is absent, the other three lookups succeed and the
        // message names widget_container.
        int id;
        missingId:
        {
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

            id = R.id.my_wallet;
            View myWallet = ViewBindings.findChildViewById(rootView, id);
            if (myWallet == null) {
                break missingId;
            }

            id = R.id.widget_container;
            // The result is cast to LinearLayout at this assignment, so a present view of another
            // type with this id throws ClassCastException instead of the missing-view error.
            LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (widgetContainer == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new W2ePayerListBinding((ConstraintLayout) rootView, recyclerView, progressBar, myWallet, widgetContainer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
