/*
 * Gives typed access to w2e_referral_link_activity_referral_card and its one required child, a
 * TextView. The outer referral link binding calls bind here on its referral_card view, so the card
 * layout must carry this child for the outer bind to succeed.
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
 * Binds w2e_referral_link_activity_referral_card: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eReferralLinkActivityReferralCardBinding {
    public final ConstraintLayout rootView;

    /**
     * Found by id enter_referral_code_text; a view of another class under that id fails with
     * ClassCastException at the assignment in bind, not with the missing-view message.
     */
    public final TextView enterReferralCodeText;

    public W2eReferralLinkActivityReferralCardBinding(ConstraintLayout rootView,
            TextView enterReferralCodeText) {
        this.rootView = rootView;
        this.enterReferralCodeText = enterReferralCodeText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eReferralLinkActivityReferralCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2eReferralLinkActivityReferralCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params; attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.w2e_referral_link_activity_referral_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eReferralLinkActivityReferralCardBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.enter_referral_code_text;
            TextView enterReferralCodeText = ViewBindings.findChildViewById(rootView, id);
            if (enterReferralCodeText == null) {
                break missingId;
            }

            return new W2eReferralLinkActivityReferralCardBinding((ConstraintLayout) rootView, enterReferralCodeText);
        }
        // Here id can only be R.id.enter_referral_code_text, the one id this block checks, so the
        // message always names it.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
