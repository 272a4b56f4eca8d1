/*
 * Holds the thirteen views of activity_glip_streak: a back view, a view under init_challenge_ui,
 * reward and banner texts, and two RecyclerViews, one for streak days and one for info items.
 * inflate builds the layout and passes its root to bind. bind checks twelve ids in a fixed order
 * and constructs the holder only when all are found, casting the root to ConstraintLayout. Callers
 * reach every view through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_glip_streak: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityGlipStreakBinding {
    public final ConstraintLayout rootView;

    /**
     * Declared as plain View, so whatever widget the layout uses under bt_back binds without a
     * narrower cast; through this field callers get only View methods, such as setting a click
     * listener.
     */
    public final View btBack;

    /**
     * Also a plain View, so the layout may change the widget type under init_challenge_ui without
     * breaking bind.
     */
    public final View initChallengeUI;

    public final TextView rewardPoints;

    public final TextView bannerSubTitle;

    /**
     * One of the two recyclers here, with rvInfoItem; no adapter or layout manager is set in this
     * class.
     */
    public final RecyclerView rvStreakDay;

    public final TextView getRewardButton;

    public final TextView rewardPointsInfo;

    public final TextView bannerTitle;

    public final TextView repeatTitleValue;

    public final TextView glipTitleValue;

    public final TextView rewardTitleValue;

    public final RecyclerView rvInfoItem;

    /**
     * Takes the views in the order bind passes them. Most are TextViews, so swapping two arguments
     * of the same type still compiles and binds the wrong view to a field.
     */
    public ActivityGlipStreakBinding(ConstraintLayout rootView,
            View btBack,
            View initChallengeUI,
            TextView rewardPoints,
            TextView bannerSubTitle,
            RecyclerView rvStreakDay,
            TextView getRewardButton,
            TextView rewardPointsInfo,
            TextView bannerTitle,
            TextView repeatTitleValue,
            TextView glipTitleValue,
            TextView rewardTitleValue,
            RecyclerView rvInfoItem) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.initChallengeUI = initChallengeUI;
        this.rewardPoints = rewardPoints;
        this.bannerSubTitle = bannerSubTitle;
        this.rvStreakDay = rvStreakDay;
        this.getRewardButton = getRewardButton;
        this.rewardPointsInfo = rewardPointsInfo;
        this.bannerTitle = bannerTitle;
        this.repeatTitleValue = repeatTitleValue;
        this.glipTitleValue = glipTitleValue;
        this.rewardTitleValue = rewardTitleValue;
        this.rvInfoItem = rvInfoItem;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGlipStreakBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed for layout params only, since attachToRoot is fixed at false.
     * attachToParent adds the root afterwards, and with attachToParent true a null parent makes
     * addView throw NullPointerException.
     */
    public static ActivityGlipStreakBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_glip_streak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityGlipStreakBinding bind(View rootView) {
        // Holds the id under lookup, so on a break it names the missing view. For example, with
        // bt_back and init_challenge_ui found but reward_points absent, the message ends in
        // id/reward_points and the nine later ids are skipped.
        int id;
        missingId:
        {
            id = R.id.bt_back;
            View btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.init_challenge_ui;
            View initChallengeUI = ViewBindings.findChildViewById(rootView, id);
            if (initChallengeUI == null) {
                break missingId;
            }

            id = R.id.reward_points;
            TextView rewardPoints = ViewBindings.findChildViewById(rootView, id);
            if (rewardPoints == null) {
                break missingId;
            }

            id = R.id.banner_sub_title;
            TextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerSubTitle == null) {
                break missingId;
            }

            id = R.id.rv_streak_day;
            RecyclerView rvStreakDay = ViewBindings.findChildViewById(rootView, id);
            if (rvStreakDay == null) {
                break missingId;
            }

            id = R.id.get_reward_button;
            TextView getRewardButton = ViewBindings.findChildViewById(rootView, id);
            if (getRewardButton == null) {
                break missingId;
            }

            id = R.id.reward_points_info;
            TextView rewardPointsInfo = ViewBindings.findChildViewById(rootView, id);
            if (rewardPointsInfo == null) {
                break missingId;
            }

            id = R.id.banner_title;
            TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) {
                break missingId;
            }

            id = R.id.repeat_title_value;
            TextView repeatTitleValue = ViewBindings.findChildViewById(rootView, id);
            if (repeatTitleValue == null) {
                break missingId;
            }

            id = R.id.glip_title_value;
            TextView glipTitleValue = ViewBindings.findChildViewById(rootView, id);
            if (glipTitleValue == null) {
                break missingId;
            }

            id = R.id.reward_title_value;
            TextView rewardTitleValue = ViewBindings.findChildViewById(rootView, id);
            if (rewardTitleValue == null) {
                break missingId;
            }

            id = R.id.rv_info_item;
            RecyclerView rvInfoItem = ViewBindings.findChildViewById(rootView, id);
            if (rvInfoItem == null) {
                break missingId;
            }

            // All twelve lookups succeeded here; the root cast throws ClassCastException if the
            // passed root is not a ConstraintLayout.
            return new ActivityGlipStreakBinding((ConstraintLayout) rootView, btBack, initChallengeUI, rewardPoints, bannerSubTitle, rvStreakDay, getRewardButton, rewardPointsInfo, bannerTitle, repeatTitleValue, glipTitleValue, rewardTitleValue, rvInfoItem);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
