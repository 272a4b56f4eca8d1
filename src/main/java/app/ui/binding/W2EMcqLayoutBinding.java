/*
 * Wraps one inflated screen layout and thirteen of its child views in a holder whose fields are
 * final and set only by the constructor. Both inflate overloads end in bind. The two-argument
 * inflate may first add the new root to a parent. bind looks the views up in a fixed order and
 * either builds the holder or throws. The layout root itself is not looked up by id; it is cast to
 * ConstraintLayout instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2_emcq_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class W2EMcqLayoutBinding {
    /**
     * The inflated layout root, which bind casts, so bind throws ClassCastException if the
     * layout's root element is not a ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final TextView question;

    public final TextView option1;

    public final TextView option2;

    public final TextView option3;

    public final TextView option4;

    public final ImageView ivBack;

    /**
     * Declared as a TextView, so the view under complete_btn must be a TextView or a subclass of
     * it; otherwise the assignment in bind throws ClassCastException.
     */
    public final TextView completeBtn;

    public final ProgressBar progressBar;

    /**
     * A second ProgressBar under its own id, loading_bar, separate from progressBar.
     */
    public final ProgressBar loadingBar;

    public final FrameLayout scrollContainer;

    public final TextView emptyText;

    public final RecyclerView recyclerList;

    /**
     * Held as a TextView, so callers get only TextView methods on it without a further cast.
     */
    public final TextView searchView;

    /**
     * Stores its arguments without checking them; only bind guarantees that none is null.
     */
    public W2EMcqLayoutBinding(ConstraintLayout rootView,
            TextView question,
            TextView option1,
            TextView option2,
            TextView option3,
            TextView option4,
            ImageView ivBack,
            TextView completeBtn,
            ProgressBar progressBar,
            ProgressBar loadingBar,
            FrameLayout scrollContainer,
            TextView emptyText,
            RecyclerView recyclerList,
            TextView searchView) {
        this.rootView = rootView;
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.ivBack = ivBack;
        this.completeBtn = completeBtn;
        this.progressBar = progressBar;
        this.loadingBar = loadingBar;
        this.scrollContainer = scrollContainer;
        this.emptyText = emptyText;
        this.recyclerList = recyclerList;
        this.searchView = searchView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root's layout_* attributes from the XML are not applied to
     * any parent's layout params.
     */
    public static W2EMcqLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2EMcqLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root by hand afterwards, because attaching
        // during inflate would return the parent, and bind needs the layout root. With
        // attachToParent true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.w2_emcq_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2EMcqLayoutBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this block to the throw below; reaching the return
        // means all thirteen lookups found a view.
        missingId:
        {
            // findChildViewById searches below rootView, so a view is found only if it is a
            // descendant of the root. The lookup order decides which id is reported when several
            // views are missing; for example, if both option2 and empty_text are absent, option2
            // is named.
            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.option1;
            TextView option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.option2;
            TextView option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = R.id.option3;
            TextView option3 = ViewBindings.findChildViewById(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = R.id.option4;
            TextView option4 = ViewBindings.findChildViewById(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.complete_btn;
            TextView completeBtn = ViewBindings.findChildViewById(rootView, id);
            if (completeBtn == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.searchView;
            TextView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new W2EMcqLayoutBinding((ConstraintLayout) rootView, question, option1, option2, option3, option4, ivBack, completeBtn, progressBar, loadingBar, scrollContainer, emptyText, recyclerList, searchView);
        }
        // getResourceName gives the full resource name, so a missing option3 produces a message
        // ending in "id/option3".
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
