/*
 * Turns the lootbox_purchase_confirm_dialog layout into a holder for its ConstraintLayout root and
 * nine views. Each inflate overload inflates the tree and delegates to bind, which looks up the
 * nine ids in field order and either builds the holder or stops at the first id it cannot find.
 * The holder's fields are final, so the views it references stay fixed for its lifetime, while
 * state such as visibility lives on the views themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds lootbox_purchase_confirm_dialog: the root and the views that the callers read, each looked up by its id.
 */
public final class LootboxPurchaseConfirmDialogBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View rather than a widget subclass, so only generic View methods are
     * reachable without a cast.
     */
    public final View cross;

    public final TextView confirmButton;

    public final TextView cancelButton;

    public final ImageView lootboxImg;

    public final TextView title;

    public final TextView buttonTxt;

    public final ProgressBar progressBar;

    public final TextView loadingTxt;

    public final ImageView glipLogo;

    public LootboxPurchaseConfirmDialogBinding(ConstraintLayout rootView,
            View cross,
            TextView confirmButton,
            TextView cancelButton,
            ImageView lootboxImg,
            TextView title,
            TextView buttonTxt,
            ProgressBar progressBar,
            TextView loadingTxt,
            ImageView glipLogo) {
        this.rootView = rootView;
        this.cross = cross;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.lootboxImg = lootboxImg;
        this.title = title;
        this.buttonTxt = buttonTxt;
        this.progressBar = progressBar;
        this.loadingTxt = loadingTxt;
        this.glipLogo = glipLogo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LootboxPurchaseConfirmDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and lacks layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static LootboxPurchaseConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach false keeps the returned view as the inflated root instead of parent, while
        // parent is still used for layout params. The addView call runs only when attachToParent
        // is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.lootbox_purchase_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static LootboxPurchaseConfirmDialogBinding bind(View rootView) {
        // Set before each lookup so that, after a break, it identifies the view that was absent.
        int id;
        missingId:
        {
            id = R.id.cross;
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.lootbox_img;
            ImageView lootboxImg = ViewBindings.findChildViewById(rootView, id);
            if (lootboxImg == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button_txt;
            TextView buttonTxt = ViewBindings.findChildViewById(rootView, id);
            if (buttonTxt == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.loading_txt;
            TextView loadingTxt = ViewBindings.findChildViewById(rootView, id);
            if (loadingTxt == null) {
                break missingId;
            }

            id = R.id.glip_logo;
            ImageView glipLogo = ViewBindings.findChildViewById(rootView, id);
            if (glipLogo == null) {
                break missingId;
            }

            // Reached only after all nine checks pass; the cast fails with ClassCastException if
            // the root is not a ConstraintLayout.
            return new LootboxPurchaseConfirmDialogBinding((ConstraintLayout) rootView, cross, confirmButton, cancelButton, lootboxImg, title, buttonTxt, progressBar, loadingTxt, glipLogo);
        }
        // Reports only the first gap in check order: a tree missing both cancel_button and
        // loading_txt yields a message naming cancel_button.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
