/*
 * Inflates glip_streak_banner_view and exposes its ConstraintLayout root with eight child views as
 * final fields: a points row, a progress chart, a reward frame, earned-points and locked-pill
 * texts, a title, a subtitle and a close icon. Both inflate overloads create the tree and hand it
 * to bind. bind resolves the eight ids in declaration order and constructs the holder only when
 * each lookup succeeded, so no field of a returned holder is null. Callers that already hold the
 * tree may call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.ramijemli.percentagechartview.PercentageChartView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds glip_streak_banner_view: the root and the views that the callers read, each looked up by its id.
 */
public final class GlipStreakBannerViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Declared as plain View, as is layoutReward, so any container type under these ids passes the
     * lookup; callers wanting layout-specific methods must cast.
     */
    public final View layoutPoints;

    /**
     * A chart from the percentagechartview library, found by the progress id.
     */
    public final PercentageChartView progress;

    public final View layoutReward;

    public final TextView progressEarnedPoints;

    public final TextView txtLockedProgressPill;

    public final TextView txtBannerTitle;

    public final TextView txtBannerSubtitle;

    public final ImageView imgClose;

    public GlipStreakBannerViewBinding(ConstraintLayout rootView,
            View layoutPoints,
            PercentageChartView progress,
            View layoutReward,
            TextView progressEarnedPoints,
            TextView txtLockedProgressPill,
            TextView txtBannerTitle,
            TextView txtBannerSubtitle,
            ImageView imgClose) {
        this.rootView = rootView;
        this.layoutPoints = layoutPoints;
        this.progress = progress;
        this.layoutReward = layoutReward;
        this.progressEarnedPoints = progressEarnedPoints;
        this.txtLockedProgressPill = txtLockedProgressPill;
        this.txtBannerTitle = txtBannerTitle;
        this.txtBannerSubtitle = txtBannerSubtitle;
        this.imgClose = imgClose;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the banner with no parent, so the XML root's layout params have no container to
     * resolve against.
     */
    public static GlipStreakBannerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated detached and then added to parent only when asked. bind thus always
     * sees the banner's own root, and a null parent with attachToParent true fails at addView.
     */
    public static GlipStreakBannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.glip_streak_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GlipStreakBannerViewBinding bind(View rootView) {
        // The labeled block gives all eight failures one exit. Because id is written just before
        // each lookup, it still names the failing view after the break.
        int id;
        missingId:
        {
            id = R.id.layout_points;
            View layoutPoints = ViewBindings.findChildViewById(rootView, id);
            if (layoutPoints == null) {
                break missingId;
            }

            id = R.id.progress;
            PercentageChartView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.layout_reward;
            View layoutReward = ViewBindings.findChildViewById(rootView, id);
            if (layoutReward == null) {
                break missingId;
            }

            id = R.id.progress_earned_points;
            TextView progressEarnedPoints = ViewBindings.findChildViewById(rootView, id);
            if (progressEarnedPoints == null) {
                break missingId;
            }

            // The locked-pill text is required like the others, so a layout variant without it
            // cannot be bound even if the banner never shows that pill.
            id = R.id.txt_locked_progress_pill;
            TextView txtLockedProgressPill = ViewBindings.findChildViewById(rootView, id);
            if (txtLockedProgressPill == null) {
                break missingId;
            }

            id = R.id.txt_banner_title;
            TextView txtBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBannerTitle == null) {
                break missingId;
            }

            id = R.id.txt_banner_subtitle;
            TextView txtBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtBannerSubtitle == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            // Only reached after eight successful lookups. For example, if txt_banner_title is
            // absent, the first five views resolve, id stays at R.id.txt_banner_title and the
            // throw names it. The subtitle and close icon are never searched. The cast here throws
            // ClassCastException for a root that is not a ConstraintLayout.
            return new GlipStreakBannerViewBinding((ConstraintLayout) rootView, layoutPoints, progress, layoutReward, progressEarnedPoints, txtLockedProgressPill, txtBannerTitle, txtBannerSubtitle, imgClose);
        }
        // getResourceName converts the numeric id into its full resource name, so the message
        // identifies the view without decoding the integer.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
