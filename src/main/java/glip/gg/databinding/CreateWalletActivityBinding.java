/*
 * Gives callers the single create-wallet button of create_wallet_activity, found by bind after
 * either inflate overload builds the layout.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds create_wallet_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class CreateWalletActivityBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView, so btn_create_wallet must be a TextView or a subclass, or bind fails with
     * ClassCastException.
     */
    public final TextView btnCreateWallet;

    public CreateWalletActivityBinding(ConstraintLayout rootView,
            TextView btnCreateWallet) {
        this.rootView = rootView;
        this.btnCreateWallet = btnCreateWallet;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CreateWalletActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only on request. A null parent with
     * attachToParent true throws NullPointerException.
     */
    public static CreateWalletActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_wallet_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static CreateWalletActivityBinding bind(View rootView) {
        // Keeps the id of the current lookup for the error path after the block.
        int id;
        missingId:
        {
            // The only required child, so any failure message from this method names
            // btn_create_wallet.
            id = R.id.btn_create_wallet;
            TextView btnCreateWallet = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateWallet == null) {
                break missingId;
            }

            // The cast also fails with ClassCastException unless the layout's top element is a
            // ConstraintLayout.
            return new CreateWalletActivityBinding((ConstraintLayout) rootView, btnCreateWallet);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
