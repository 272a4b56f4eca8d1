/*
 * Gives typed access to the list, search field and close button of select_country_fragment. The
 * one- and two-argument inflate overloads both pass attachToParent false to the three-argument
 * one, which always ends in bind. bind checks recyclerView, search_edit and close_button in that
 * order and throws for the first one missing.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds select_country_fragment (the phone login's country list): the root and the views that the callers read,
 * each looked up by its id.
 */
public final class ProfileItemBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * An EditText; bind throws ClassCastException if the view under search_edit is of some other
     * class.
     */
    public final EditText searchEdit;

    public final TextView closeButton;

    public ProfileItemBinding(ConstraintLayout rootView,
            RecyclerView recyclerView,
            EditText searchEdit,
            TextView closeButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.closeButton = closeButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** For a fragment's onCreateView: the fragment manager attaches the root to [parent] itself. */
    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * Inflated with attachToRoot false, so parent only supplies layout params; attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_country_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ProfileItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // This id is written in camel case, recyclerView, while the other two ids are snake
            // case.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.close_button;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new ProfileItemBinding((ConstraintLayout) rootView, recyclerView, searchEdit, closeButton);
        }
        // id holds whichever of the three ids broke the block; for example, it is
        // R.id.close_button when only the button is missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
