/*
 * Gives callers the search input, back control, two result lists, refresh container, progress bar
 * and results label of fragment_search. Either inflate overload builds the tree and hands it to
 * bind. bind resolves seven ids one after another and stops at the first one it cannot find. An
 * instance exists only when all seven views were found and the root is a ConstraintLayout.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds fragment_search: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentSearchBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as EditText, so et_search_input must be an EditText or a subclass, or bind fails with
     * ClassCastException.
     */
    public final EditText etSearchInput;

    /**
     * Typed as TextView, so back_button_search must be a TextView or a subclass.
     */
    public final TextView backButtonSearch;

    /**
     * Bound from rv_search_results, a separate id from rv_explore below. bind requires both, so
     * the layout must contain two distinct RecyclerViews, and the caller must give each its own
     * adapter.
     */
    public final RecyclerView rvSearchResults;

    public final SwipeRefreshLayout swipeRefreshView;

    public final ProgressBar progressBar;

    public final RecyclerView rvExplore;

    public final TextView labelSearchResults;

    public FragmentSearchBinding(ConstraintLayout rootView,
            EditText etSearchInput,
            TextView backButtonSearch,
            RecyclerView rvSearchResults,
            SwipeRefreshLayout swipeRefreshView,
            ProgressBar progressBar,
            RecyclerView rvExplore,
            TextView labelSearchResults) {
        this.rootView = rootView;
        this.etSearchInput = etSearchInput;
        this.backButtonSearch = backButtonSearch;
        this.rvSearchResults = rvSearchResults;
        this.swipeRefreshView = swipeRefreshView;
        this.progressBar = progressBar;
        this.rvExplore = rvExplore;
        this.labelSearchResults = labelSearchResults;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the caller must add the returned root to a container
     * itself.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching by hand after a detached inflate keeps bind working on the layout root instead of
     * parent. A null parent with attachToParent true throws NullPointerException at addView.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentSearchBinding bind(View rootView) {
        // Declared before the labelled block so that its last value, the failed id, survives the
        // break.
        int id;
        missingId:
        {
            // The order here fixes which id is reported: et_search_input is checked first and
            // label_search_results last, so with both missing only et_search_input appears in the
            // message.
            id = R.id.et_search_input;
            EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (etSearchInput == null) {
                break missingId;
            }

            id = R.id.back_button_search;
            TextView backButtonSearch = ViewBindings.findChildViewById(rootView, id);
            if (backButtonSearch == null) {
                break missingId;
            }

            id = R.id.rv_search_results;
            RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResults == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv_explore;
            RecyclerView rvExplore = ViewBindings.findChildViewById(rootView, id);
            if (rvExplore == null) {
                break missingId;
            }

            id = R.id.label_search_results;
            TextView labelSearchResults = ViewBindings.findChildViewById(rootView, id);
            if (labelSearchResults == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed, and it throws ClassCastException
            // unless the top element is a ConstraintLayout.
            return new FragmentSearchBinding((ConstraintLayout) rootView, etSearchInput, backButtonSearch, rvSearchResults, swipeRefreshView, progressBar, rvExplore, labelSearchResults);
        }
        // For example, a missing rv_explore leaves id set to R.id.rv_explore, and the message ends
        // in id/rv_explore.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
