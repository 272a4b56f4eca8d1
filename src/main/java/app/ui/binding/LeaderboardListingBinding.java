/*
 * Inflates the leaderboard listing layout and checks that each required view is present before
 * building the binding. inflate() looks up twenty-one ids in a fixed order inside a labelled
 * block, and the first miss breaks out with its id still in the shared variable. The code after
 * the block turns that id into an exception naming the view. When every lookup succeeds, nine of
 * the views plus the root cast to CoordinatorLayout go to the constructor, which only stores them.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import glip.gg.R;

import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView;

public final class LeaderboardListingBinding {
    /**
     * The root of the inflated layout, returned by getRoot().
     */
    public final CoordinatorLayout rootView;

    public final AppCompatTextView btn24Hrs;

    public final AppCompatTextView btnMonthly;

    public final AppCompatTextView btnWeekly;

    public final ImageView ivRewardBanner;

    public final RecyclerView leaderboardRv;

    public final ProgressBar progressBar;

    public final View scoreBannerDivider;

    public final LeaderboardTopUserView topUserView;

    public final LinearLayout widgetContainer;

    /**
     * Stores the views without checks; inflate() is the path that makes sure none is null.
     */
    public LeaderboardListingBinding(
            CoordinatorLayout rootView,
            AppCompatTextView btn24Hrs,
            AppCompatTextView btnMonthly,
            AppCompatTextView btnWeekly,
            ImageView ivRewardBanner,
            RecyclerView leaderboardRv,
            ProgressBar progressBar,
            View scoreBannerDivider,
            LeaderboardTopUserView topUserView,
            LinearLayout widgetContainer
    ) {
        this.rootView = rootView;
        this.btn24Hrs = btn24Hrs;
        this.btnMonthly = btnMonthly;
        this.btnWeekly = btnWeekly;
        this.ivRewardBanner = ivRewardBanner;
        this.leaderboardRv = leaderboardRv;
        this.progressBar = progressBar;
        this.scoreBannerDivider = scoreBannerDivider;
        this.topUserView = topUserView;
        this.widgetContainer = widgetContainer;
    }

    /**
     * Returns the same CoordinatorLayout that inflate() created and passed in.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static LeaderboardListingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller adds
        // getRoot() to a container itself; parent may be null.
        View rootView = inflater.inflate(R.layout.fragment_leaderboard_listing, parent, false);
        // Set before every lookup so that, after a break, id names the view that was missing.
        int id;
        // every required view is looked up in turn; the first missing one is reported below
        missingId:
        {
            // Each lookup searches below rootView through ViewBindings.findChildViewById, and a
            // null result breaks out at once, so later ids go unchecked. A view found with the
            // wrong class throws ClassCastException at its cast instead of the missing-view
            // exception.
            id = R.id.add_social_profile;
            ConstraintLayout addSocialProfile = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addSocialProfile == null) {
                break missingId;
            }

            id = R.id.add_social_profile_title;
            TextView addSocialProfileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addSocialProfileTitle == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_24_hrs;
            AppCompatTextView btn24Hrs = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btn24Hrs == null) {
                break missingId;
            }

            id = R.id.btn_all_time;
            AppCompatTextView btnAllTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAllTime == null) {
                break missingId;
            }

            id = R.id.btn_monthly;
            AppCompatTextView btnMonthly = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnMonthly == null) {
                break missingId;
            }

            id = R.id.btn_weekly;
            AppCompatTextView btnWeekly = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnWeekly == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a CoordinatorLayout throws
            // ClassCastException here, after the button checks and before headline is looked up.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.headline;
            AppCompatTextView headline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.iv_reward_banner;
            ImageView ivRewardBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRewardBanner == null) {
                break missingId;
            }

            id = R.id.leaderboard_rv;
            RecyclerView leaderboardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (leaderboardRv == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.publish_glip;
            ConstraintLayout publishGlip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (publishGlip == null) {
                break missingId;
            }

            id = R.id.publish_glip_title;
            TextView publishGlipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (publishGlipTitle == null) {
                break missingId;
            }

            id = R.id.score_banner;
            LinearLayout scoreBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (scoreBanner == null) {
                break missingId;
            }

            id = R.id.score_banner_divider;
            // No cast, so a view of any class with this id passes.
            View scoreBannerDivider = ViewBindings.findChildViewById(rootView, id);
            if (scoreBannerDivider == null) {
                break missingId;
            }

            id = R.id.screen_bg;
            AppCompatImageView screenBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (screenBg == null) {
                break missingId;
            }

            id = R.id.screen_fg;
            AppCompatImageView screenFg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (screenFg == null) {
                break missingId;
            }

            id = R.id.top_user_view;
            LeaderboardTopUserView topUserView = (LeaderboardTopUserView) ViewBindings.findChildViewById(rootView, id);
            if (topUserView == null) {
                break missingId;
            }

            id = R.id.tv_add_link_score;
            TextView tvAddLinkScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddLinkScore == null) {
                break missingId;
            }

            id = R.id.tv_publish_score;
            TextView tvPublishScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPublishScore == null) {
                break missingId;
            }

            id = R.id.widget_container;
            LinearLayout widgetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (widgetContainer == null) {
                break missingId;
            }

            // Of the twenty-one views found, only nine reach the constructor; the rest, such as
            // appBar, headline and publishGlip, are checked for presence only.
            return new LeaderboardListingBinding(coordinatorLayout, btn24Hrs, btnMonthly, btnWeekly, ivRewardBanner,
                    leaderboardRv, progressBar, scoreBannerDivider, topUserView, widgetContainer);
        }
        // getResourceName gives the full package:type/entry name of the id. For example, a layout
        // lacking btn_weekly passes the first six checks and reports the btn_weekly resource name.
        String name = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
