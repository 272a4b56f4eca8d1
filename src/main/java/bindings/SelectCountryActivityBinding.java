/*
 * Wraps the inflated select_country_activity tree so callers reach its root, list, search field
 * and back button through typed fields. Every inflate overload inflates the layout and passes the
 * root to bind. bind checks the ids in the order recycler, search_input, back_button, and builds
 * the instance only when all three exist. The public constructor stores whatever it is given, with
 * no checks.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds select_country_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class SelectCountryActivityBinding {
    /**
     * The view handed to bind itself, not a child found by id; getRoot returns it.
     */
    public final LinearLayout rootView;

    public final RecyclerView recycler;

    public final EditText searchInput;

    /**
     * Typed as a plain View, so bind takes whatever view sits under back_button without narrowing
     * it.
     */
    public final View backButton;

    public SelectCountryActivityBinding(LinearLayout rootView,
            RecyclerView recycler,
            EditText searchInput,
            View backButton) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.searchInput = searchInput;
        this.backButton = backButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectCountryActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** The data-binding form: the second argument is a binding component, not a parent. */
    public static SelectCountryActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The layout is inflated with no parent and not attached, just as the one-argument form
        // does.
        return inflate(inflater, null, false);
    }

    public static SelectCountryActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params here. When attachToParent is true, parent
        // must be non-null, and addView runs before bind, so the view is already attached while
        // the lookups run.
        View root = inflater.inflate(R.layout.select_country_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static SelectCountryActivityBinding bind(View rootView) {
        int id;
        // Breaking out leaves id on the lookup that failed; for example, a layout without
        // search_input reaches the throw with id set to R.id.search_input.
        missingId:
        {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new SelectCountryActivityBinding((LinearLayout) rootView, recycler, searchInput, backButton);
        }
        // getResourceName gives the package:type/entry form, so the message names the missing
        // view, e.g. ending in id/recycler.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
