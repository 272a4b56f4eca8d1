/*
 * Holds the leaderboard screen's views for two differently built callers, so several fields are
 * typed View. Both constructors set all nineteen fields, but the second routes some arguments into
 * fields whose names differ from their parameter names. tvTippers and tvReceivers are set last in
 * each, as second names for btn24Hrs and btnMonthly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView;

public final class LeaderboardLayoutBinding {
    /**
     * An AppCompatTextView from the first constructor, an ImageView (publishGlipTitle) from the
     * second, hence View.
     */
    public final View btn24Hrs;
    /**
     * An AppCompatTextView or a CircleImageView.
     */
    public final View btnAllTime;
    /**
     * An AppCompatTextView or a LinearLayout.
     */
    public final View btnWeekly;
    public final LinearLayout addSocialProfileLayout;
    public final ImageView screenBg;
    public final LinearLayout scoreBanner;
    public final View scoreBannerDivider;
    public final TextView tvAddLinkScore;
    public final LinearLayout widgetContainer;
    public final ImageView ivRewardBanner;
    public final AppCompatTextView btnMonthly;
    public final TextView tvPublishScore;
    /**
     * A LeaderboardTopUserView from the first constructor, a TextView from the second; check the
     * type before casting.
     */
    public final View topUserView;
    /**
     * An AppCompatImageView or a TextView.
     */
    public final View screenFg;
    public final RecyclerView leaderboardRv;
    public final ProgressBar progressBar;
    /**
     * A ConstraintLayout from the first constructor, the glipButton ImageView from the second.
     */
    public final View publishGlip;
    /** The tip screen's tab names for its two tab views (btn_tippers, btn_earners): btn24Hrs and btnMonthly. */
    public final View tvTippers;
    public final View tvReceivers;

    /**
     * Each argument goes to the field of the same name, and the tab aliases then copy the btn24Hrs
     * and btnMonthly arguments.
     */
    public LeaderboardLayoutBinding(
            CoordinatorLayout rootView,
            ConstraintLayout publishGlip,
            TextView tvPublishScore,
            LinearLayout scoreBanner,
            AppCompatTextView btnMonthly,
            AppCompatTextView btn24Hrs,
            AppCompatTextView btnWeekly,
            ImageView ivRewardBanner,
            ImageView screenBg,
            RecyclerView leaderboardRv,
            ProgressBar progressBar,
            TextView tvAddLinkScore,
            LinearLayout widgetContainer,
            View scoreBannerDivider,
            AppCompatImageView screenFg,
            LeaderboardTopUserView topUserView,
            AppCompatTextView btnAllTime,
            LinearLayout addSocialProfileLayout
    ) {
        this.publishGlip = publishGlip;
        this.tvPublishScore = tvPublishScore;
        this.scoreBanner = scoreBanner;
        this.btnMonthly = btnMonthly;
        this.btn24Hrs = btn24Hrs;
        this.btnWeekly = btnWeekly;
        this.ivRewardBanner = ivRewardBanner;
        this.screenBg = screenBg;
        this.leaderboardRv = leaderboardRv;
        this.progressBar = progressBar;
        this.tvAddLinkScore = tvAddLinkScore;
        this.widgetContainer = widgetContainer;
        this.scoreBannerDivider = scoreBannerDivider;
        this.screenFg = screenFg;
        this.topUserView = topUserView;
        this.btnAllTime = btnAllTime;
        this.addSocialProfileLayout = addSocialProfileLayout;
        this.tvTippers = btn24Hrs;
        this.tvReceivers = btnMonthly;
    }

    /**
     * Mappings the names hide: glipButton goes to publishGlip, publishGlipTitle to btn24Hrs,
     * recyclerView to leaderboardRv and divider to scoreBannerDivider.
     */
    public LeaderboardLayoutBinding(
            CoordinatorLayout layout,
            ImageView ivRewardBanner,
            LinearLayout scoreBanner,
            AppCompatTextView btnMonthly,
            TextView tvPublishScore,
            ImageView screenBg,
            LinearLayout widgetContainer,
            ImageView glipButton,
            ImageView publishGlipTitle,
            LinearLayout addSocialProfileLayout,
            CircleImageView btnAllTime,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            View divider,
            LinearLayout btnWeekly,
            TextView tvAddLinkScore,
            TextView screenFg,
            TextView topUserView
    ) {
        this.ivRewardBanner = ivRewardBanner;
        this.scoreBanner = scoreBanner;
        this.btnMonthly = btnMonthly;
        this.tvPublishScore = tvPublishScore;
        this.screenBg = screenBg;
        this.widgetContainer = widgetContainer;
        this.publishGlip = glipButton;
        this.btn24Hrs = publishGlipTitle;
        this.addSocialProfileLayout = addSocialProfileLayout;
        this.btnAllTime = btnAllTime;
        this.progressBar = progressBar;
        this.leaderboardRv = recyclerView;
        this.scoreBannerDivider = divider;
        this.btnWeekly = btnWeekly;
        this.tvAddLinkScore = tvAddLinkScore;
        this.screenFg = screenFg;
        this.topUserView = topUserView;
        // Reads fields assigned above, so these two lines must stay below those assignments;
        // tvTippers then holds the publishGlipTitle ImageView.
        this.tvTippers = this.btn24Hrs;
        this.tvReceivers = this.btnMonthly;
    }
}
