/*
 * Gives typed access to twelve views of w2e_referral_task_layout: texts, a progress bar, the link,
 * a logo, the copy and share views and a back button. inflate always ends in bind, which checks
 * the ids in field order and stops at the first one missing, so each call reports at most one
 * missing id. The binding stores only view references, filled once at construction.
 */
package glip.gg.databinding;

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
 * Binds w2e_referral_task_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eReferralTaskLayoutBinding {
    public final ConstraintLayout rootView;

    public final TextView title;

    public final TextView desc;

    public final TextView referralCode;

    public final ProgressBar progressBar;

    public final TextView link;

    public final ImageView logo;

    /**
     * copyLink and share are typed as plain View, so any view class with those ids passes bind.
     */
    public final View copyLink;

    public final View share;

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    /**
     * Typed as TextView, so a Button under back_btn also passes, since Button extends TextView.
     * Any other class throws ClassCastException in bind.
     */
    public final TextView backBtn;

    /**
     * Parameters follow the field order; callers that construct directly get no null or type
     * checks.
     */
    public W2eReferralTaskLayoutBinding(ConstraintLayout rootView,
            TextView title,
            TextView desc,
            TextView referralCode,
            ProgressBar progressBar,
            TextView link,
            ImageView logo,
            View copyLink,
            View share,
            TextView text1,
            TextView text2,
            TextView text3,
            TextView backBtn) {
        this.rootView = rootView;
        this.title = title;
        this.desc = desc;
        this.referralCode = referralCode;
        this.progressBar = progressBar;
        this.link = link;
        this.logo = logo;
        this.copyLink = copyLink;
        this.share = share;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.backBtn = backBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eReferralTaskLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false, so parent only supplies layout params; attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    public static W2eReferralTaskLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.w2e_referral_task_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eReferralTaskLayoutBinding bind(View rootView) {
        int id;
        // The lookup order decides which view the message names. If both desc and link are
        // missing, the break at desc fires first and only desc is reported.
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.referral_code;
            TextView referralCode = ViewBindings.findChildViewById(rootView, id);
            if (referralCode == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.link;
            TextView link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.copy_link;
            View copyLink = ViewBindings.findChildViewById(rootView, id);
            if (copyLink == null) {
                break missingId;
            }

            id = R.id.share;
            View share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new W2eReferralTaskLayoutBinding((ConstraintLayout) rootView, title, desc, referralCode, progressBar, link, logo, copyLink, share, text1, text2, text3, backBtn);
        }
        // getResourceName turns the int id back into its full resource name in package:id/entry
        // form. For example, it ends in id/back_btn when only back_btn was missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
