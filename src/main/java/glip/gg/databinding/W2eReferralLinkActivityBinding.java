/*
 * Gives typed access to the views of w2e_referral_link_activity, two of which come wrapped in
 * bindings of their own. Both inflate methods always end in bind, and callers that inflated the
 * layout themselves can call bind directly. bind fills every field once, and the binding holds
 * only these view references, fixed at that moment.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_referral_link_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eReferralLinkActivityBinding {
    public final ConstraintLayout rootView;

    /**
     * Wrapper for the view with id download_box. The nested bind requires that view to be a
     * ConstraintLayout holding a content view, and otherwise fails before this class's own checks
     * go on.
     */
    public final W2eReferralLinkActivityDownloadBoxBinding downloadBox;

    public final ProgressBar progressBar;

    public final W2eReferralLinkActivityReferralCardBinding referralCard;

    public final TextView error;

    /**
     * Stores its arguments without checks; only bind guarantees that none of them is null.
     */
    public W2eReferralLinkActivityBinding(ConstraintLayout rootView,
            W2eReferralLinkActivityDownloadBoxBinding downloadBox,
            ProgressBar progressBar,
            W2eReferralLinkActivityReferralCardBinding referralCard,
            TextView error) {
        this.rootView = rootView;
        this.downloadBox = downloadBox;
        this.progressBar = progressBar;
        this.referralCard = referralCard;
        this.error = error;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eReferralLinkActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated with attachToRoot false, so parent only supplies layout params
     * for it. Attaching is done by addView, and attachToParent true with a null parent throws
     * NullPointerException there.
     */
    public static W2eReferralLinkActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.w2e_referral_link_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eReferralLinkActivityBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was
        // missing, so the message after it names that view. For example, a layout without
        // progressBar passes the download_box check and reaches the throw with id equal to
        // R.id.progressBar.
        missingId:
        {
            id = R.id.download_box;
            View downloadBoxView = ViewBindings.findChildViewById(rootView, id);
            if (downloadBoxView == null) {
                break missingId;
            }
            W2eReferralLinkActivityDownloadBoxBinding downloadBox = W2eReferralLinkActivityDownloadBoxBinding.bind(downloadBoxView);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.referral_card;
            View referralCardView = ViewBindings.findChildViewById(rootView, id);
            if (referralCardView == null) {
                break missingId;
            }
            W2eReferralLinkActivityReferralCardBinding referralCard = W2eReferralLinkActivityReferralCardBinding.bind(referralCardView);

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the given root is not a ConstraintLayout.
            return new W2eReferralLinkActivityBinding((ConstraintLayout) rootView, downloadBox, progressBar, referralCard, error);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
