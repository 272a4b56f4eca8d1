/*
 * Gives typed access to w2e_referral_link_activity_download_box, whose one required child is
 * content. W2eReferralLinkActivityBinding.bind calls bind here on its download_box view, so a
 * missing content view also makes binding the outer screen fail.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_referral_link_activity_download_box: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eReferralLinkActivityDownloadBoxBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class with id content is accepted.
     */
    public final View content;

    public W2eReferralLinkActivityDownloadBoxBinding(ConstraintLayout rootView,
            View content) {
        this.rootView = rootView;
        this.content = content;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eReferralLinkActivityDownloadBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2eReferralLinkActivityDownloadBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params; attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.w2e_referral_link_activity_download_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eReferralLinkActivityDownloadBoxBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Reached only when content was found; the cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new W2eReferralLinkActivityDownloadBoxBinding((ConstraintLayout) rootView, content);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
