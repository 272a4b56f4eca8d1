/*
 * Turns the gc_buy_dialog_layout resource into a typed holder for its ConstraintLayout root and
 * eight views. Either inflate overload passes the inflated tree to bind, which looks up each view
 * by id in a fixed order and either builds the holder or stops at the first id it cannot find. The
 * fields are final and set only through the constructor, so a holder returned by bind has every
 * view field non-null.
 */
package databinding;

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
 * Binds gc_buy_dialog_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class GcBuyDialogLayoutBinding {
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final TextView title;

    public final View cross;

    public final TextView buyGcBtn;

    public final RecyclerView recyclerView;

    public final TextView termsConditions;

    public final TextView desc;

    public final TextView tvBuyGc;

    public GcBuyDialogLayoutBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            TextView title,
            View cross,
            TextView buyGcBtn,
            RecyclerView recyclerView,
            TextView termsConditions,
            TextView desc,
            TextView tvBuyGc) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.title = title;
        this.cross = cross;
        this.buyGcBtn = buyGcBtn;
        this.recyclerView = recyclerView;
        this.termsConditions = termsConditions;
        this.desc = desc;
        this.tvBuyGc = tvBuyGc;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GcBuyDialogLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static GcBuyDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for parent while
        // still returning the inflated root instead of parent. The root is added only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.gc_buy_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GcBuyDialogLayoutBinding bind(View rootView) {
        // id holds the last id tried, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.cross;
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.buy_gc_btn;
            TextView buyGcBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyGcBtn == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.terms_conditions;
            TextView termsConditions = ViewBindings.findChildViewById(rootView, id);
            if (termsConditions == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.tv_buy_gc;
            TextView tvBuyGc = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyGc == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast expects the layout's root to
            // be a ConstraintLayout and throws ClassCastException otherwise.
            return new GcBuyDialogLayoutBinding((ConstraintLayout) rootView, progressBar, title, cross, buyGcBtn, recyclerView, termsConditions, desc, tvBuyGc);
        }
        // The lookup order decides which id is reported: if both title and desc are absent, the
        // break happens at title, so the message names title.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
