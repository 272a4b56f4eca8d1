/*
 * Inflates w2_ejob_list_activity, or binds an existing root of it, and keeps a list, a title, a
 * back button text, a currency rate text and a wallet view in final fields. The inflate overloads
 * end in bind, which finds those five children by id in order. It builds the binding when all are
 * found, or throws NullPointerException naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2_ejob_list_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class W2EJobListActivityBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView title;

    /**
     * Declared as a TextView, so the view under back_btn must be a TextView or bind's assignment
     * throws ClassCastException.
     */
    public final TextView backBtn;

    public final TextView currencyRate;

    /**
     * This is a plain View, so bind accepts any view type under my_wallet, and callers need a cast
     * to use anything beyond the View methods.
     */
    public final View myWallet;

    public W2EJobListActivityBinding(ConstraintLayout rootView,
            RecyclerView recyclerView,
            TextView title,
            TextView backBtn,
            TextView currencyRate,
            View myWallet) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.backBtn = backBtn;
        this.currencyRate = currencyRate;
        this.myWallet = myWallet;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so no parent layout parameters are applied and the root is
     * returned unattached.
     */
    public static W2EJobListActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2EJobListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the layout root that bind casts. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.w2_ejob_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2EJobListActivityBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks here with id left on that lookup. For example, for a layout
        // lacking currency_rate the message names currency_rate, and my_wallet is never searched.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.currency_rate;
            TextView currencyRate = ViewBindings.findChildViewById(rootView, id);
            if (currencyRate == null) {
                break missingId;
            }

            id = R.id.my_wallet;
            View myWallet = ViewBindings.findChildViewById(rootView, id);
            if (myWallet == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if the layout's root is
            // another type.
            return new W2EJobListActivityBinding((ConstraintLayout) rootView, recyclerView, title, backBtn, currencyRate, myWallet);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
