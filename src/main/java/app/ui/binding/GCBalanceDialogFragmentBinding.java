/*
 * Inflates gcbalance_dialog_fragment and holds its ConstraintLayout root and five child views (buy
 * button, progress bar, balance text, close view and list) in final fields. Callers go through an
 * inflate overload, which builds the tree and defers to bind, or call bind on a tree they already
 * have. bind resolves the ids one by one and constructs the holder only when every one is present.
 * The fields are final and set once, so a holder stays tied to the tree it was built from.
 */
package app.ui.binding;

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
 * Binds gcbalance_dialog_fragment: the root and the views that the callers read, each looked up by its id.
 */
public final class GCBalanceDialogFragmentBinding {
    public final ConstraintLayout rootView;

    public final TextView buyGcBtn;

    public final ProgressBar progressBar;

    public final TextView gcBalance;

    public final View cross;

    public final RecyclerView recyclerView;

    public GCBalanceDialogFragmentBinding(ConstraintLayout rootView,
            TextView buyGcBtn,
            ProgressBar progressBar,
            TextView gcBalance,
            View cross,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buyGcBtn = buyGcBtn;
        this.progressBar = progressBar;
        this.gcBalance = gcBalance;
        this.cross = cross;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GCBalanceDialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GCBalanceDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated without attaching, then added to parent only on request. This way
        // bind always receives the dialog layout's own root, which it casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.gcbalance_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GCBalanceDialogFragmentBinding bind(View rootView) {
        // id holds whichever id is being resolved, so when a lookup returns null and the block is
        // left, the throw below reports exactly that view.
        int id;
        missingId:
        {
            id = R.id.buy_gc_btn;
            TextView buyGcBtn = ViewBindings.findChildViewById(rootView, id);
            if (buyGcBtn == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.gc_balance;
            TextView gcBalance = ViewBindings.findChildViewById(rootView, id);
            if (gcBalance == null) {
                break missingId;
            }

            id = R.id.cross;
            // cross is typed as View, so the lookup accepts any view class under that id.
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Only reached when all five lookups succeed. For example, if gc_balance is absent,
            // buyGcBtn and progressBar are found, id is left at R.id.gc_balance, control leaves
            // the block, and the message ends with that resource's full name. cross and
            // recyclerView are never looked up in that case.
            return new GCBalanceDialogFragmentBinding((ConstraintLayout) rootView, buyGcBtn, progressBar, gcBalance, cross, recyclerView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Fails with NullPointerException rather than returning null, so callers need no null
        // check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
