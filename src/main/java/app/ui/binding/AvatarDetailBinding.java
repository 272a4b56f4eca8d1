/*
 * Gathers the avatar_detail views under a ConstraintLayout root: a ViewPager2, an IndicatorView
 * from com.zhpan.indicator, a ProgressBar, a title, back and share texts and a download view. Both
 * inflate overloads funnel into bind. bind looks up seven ids in a fixed order and constructs the
 * holder only after all are found, casting the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.zhpan.indicator.IndicatorView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;

/**
 * Binds avatar_detail: the root and the views that the callers read, each looked up by its id.
 */
public final class AvatarDetailBinding {
    public final ConstraintLayout rootView;

    /**
     * The pager and pageIndicator are separate fields, and nothing in this class links the
     * indicator to page changes.
     */
    public final ViewPager2 viewPager;

    public final ProgressBar progressBar;

    public final TextView backBtn;

    public final TextView title;

    public final IndicatorView pageIndicator;

    /**
     * Plain View, so download may be any widget type in the layout.
     */
    public final View download;

    public final TextView shareBtn;

    public AvatarDetailBinding(ConstraintLayout rootView,
            ViewPager2 viewPager,
            ProgressBar progressBar,
            TextView backBtn,
            TextView title,
            IndicatorView pageIndicator,
            View download,
            TextView shareBtn) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.backBtn = backBtn;
        this.title = title;
        this.pageIndicator = pageIndicator;
        this.download = download;
        this.shareBtn = shareBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarDetailBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach: the root gets no container layout params, and the caller must
        // add getRoot() itself.
        return inflate(inflater, null, false);
    }

    public static AvatarDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater never attaches and a non-null parent only
        // supplies layout params. The explicit addView runs when attachToParent is true and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.avatar_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static AvatarDetailBinding bind(View rootView) {
        // Last id attempted. For example, with viewPager and progressBar found but back_btn
        // missing, a break leaves id at R.id.back_btn, the four later ids are skipped, and the
        // message names back_btn.
        int id;
        missingId:
        {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.pageIndicator;
            IndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.download;
            View download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.share_btn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            // Reached only when all seven views exist; the root cast throws ClassCastException if
            // the passed root is not a ConstraintLayout.
            return new AvatarDetailBinding((ConstraintLayout) rootView, viewPager, progressBar, backBtn, title, pageIndicator, download, shareBtn);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
