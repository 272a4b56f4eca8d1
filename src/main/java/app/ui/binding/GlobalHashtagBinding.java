/*
 * Wraps one inflated global_hashtag layout so callers reach its root and five child views through
 * final fields instead of repeated lookups. Callers either call inflate, which builds the layout
 * and delegates to bind, or call bind on a view that is already inflated. bind resolves every
 * child before it constructs, so a binding obtained that way never holds a null field. The public
 * constructor stores what it is given without checks, so anyone calling it directly carries that
 * duty.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds global_hashtag: the root and the views that the callers read, each looked up by its id.
 */
public final class GlobalHashtagBinding {
    public final ConstraintLayout rootView;

    public final TextView userLabel;

    public final TextView countTitle;

    /**
     * A ConstraintLayout Group has no content of its own; changing its visibility applies to every
     * view it references.
     */
    public final Group headerGroup;

    public final RecyclerView searchList;

    public final TextView titleLabel;

    public GlobalHashtagBinding(ConstraintLayout rootView,
            TextView userLabel,
            TextView countTitle,
            Group headerGroup,
            RecyclerView searchList,
            TextView titleLabel) {
        this.rootView = rootView;
        this.userLabel = userLabel;
        this.countTitle = countTitle;
        this.headerGroup = headerGroup;
        this.searchList = searchList;
        this.titleLabel = titleLabel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GlobalHashtagBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes have no container to build layout
        // parameters from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static GlobalHashtagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent,
        // while the parent still supplies layout parameters. Attaching is done by hand below. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.global_hashtag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GlobalHashtagBinding bind(View rootView) {
        // Holds the id of the lookup in progress. On any break it is the id that came back null,
        // and the error message is built from it.
        int id;
        missingId:
        {
            id = R.id.user_label;
            TextView userLabel = ViewBindings.findChildViewById(rootView, id);
            if (userLabel == null) {
                break missingId;
            }

            id = R.id.count_title;
            TextView countTitle = ViewBindings.findChildViewById(rootView, id);
            if (countTitle == null) {
                break missingId;
            }

            id = R.id.header_group;
            Group headerGroup = ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            id = R.id.search_list;
            RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
            if (searchList == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the given root is not a ConstraintLayout.
            return new GlobalHashtagBinding((ConstraintLayout) rootView, userLabel, countTitle, headerGroup, searchList, titleLabel);
        }
        // getResourceName gives the package-qualified name, such as glip.gg:id/search_list when
        // that lookup failed, so the message says which view is absent.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
