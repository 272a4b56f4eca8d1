/*
 * Gives callers typed access to the home layout's root and eight children, all found by id in
 * bind. inflate builds the view tree and passes its root to bind. bind walks the ids in a fixed
 * order and stops at the first absent one, so a returned binding has every field non-null. The
 * constructor itself checks nothing. The player field is an ExoPlayer PlayerView, which this class
 * only exposes; nothing here attaches a player to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import glip.gg.R;

/**
 * Binds fragment_home_layout (HomeLayoutFragment): the root and the views that the callers read
 * (app/click/CallbackDispatcher kind 2 fills the play-and-earn card), each looked up by its id.
 */
public final class HomeLayoutBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout playEarnContainer;

    public final ProgressBar progressBar;

    /**
     * Typed only as View, so any kind of view with this id passes bind, and callers get no
     * widget-specific methods without a cast.
     */
    public final View errorContainer;

    public final TextView tvPlayEarnTitle;

    public final TextView tvPlayEarnRewardTitle;

    public final TextView btnPlayEarn;

    public final ImageView ivPlayEarn;

    public final PlayerView playerPlayEarn;

    public HomeLayoutBinding(ConstraintLayout rootView,
            FrameLayout playEarnContainer,
            ProgressBar progressBar,
            View errorContainer,
            TextView tvPlayEarnTitle,
            TextView tvPlayEarnRewardTitle,
            TextView btnPlayEarn,
            ImageView ivPlayEarn,
            PlayerView playerPlayEarn) {
        this.rootView = rootView;
        this.playEarnContainer = playEarnContainer;
        this.progressBar = progressBar;
        this.errorContainer = errorContainer;
        this.tvPlayEarnTitle = tvPlayEarnTitle;
        this.tvPlayEarnRewardTitle = tvPlayEarnRewardTitle;
        this.btnPlayEarn = btnPlayEarn;
        this.ivPlayEarn = ivPlayEarn;
        this.playerPlayEarn = playerPlayEarn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the layout's root is returned and the parent only
        // lends layout parameters. The manual addView then attaches it. A true flag with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static HomeLayoutBinding bind(View rootView) {
        // Records the id being looked up. After a break it still names the lookup that returned
        // null.
        int id;
        missingId:
        {
            id = R.id.play_earn_container;
            // findChildViewById returns its result as the type of the receiving variable. A view
            // with the right id but an incompatible class therefore throws ClassCastException at
            // this assignment instead of yielding null.
            FrameLayout playEarnContainer = ViewBindings.findChildViewById(rootView, id);
            if (playEarnContainer == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.error_container;
            View errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.tv_play_earn_title;
            TextView tvPlayEarnTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayEarnTitle == null) {
                break missingId;
            }

            id = R.id.tv_play_earn_reward_title;
            TextView tvPlayEarnRewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayEarnRewardTitle == null) {
                break missingId;
            }

            id = R.id.btn_play_earn;
            TextView btnPlayEarn = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayEarn == null) {
                break missingId;
            }

            id = R.id.iv_play_earn;
            ImageView ivPlayEarn = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayEarn == null) {
                break missingId;
            }

            id = R.id.player_play_earn;
            PlayerView playerPlayEarn = ViewBindings.findChildViewById(rootView, id);
            if (playerPlayEarn == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The root must itself be a
            // ConstraintLayout or this cast throws ClassCastException.
            return new HomeLayoutBinding((ConstraintLayout) rootView, playEarnContainer, progressBar, errorContainer, tvPlayEarnTitle, tvPlayEarnRewardTitle, btnPlayEarn, ivPlayEarn, playerPlayEarn);
        }
        // The qualified name, such as glip.gg:id/player_play_earn, tells which of the eight ids
        // was absent. Only the first miss is reported.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
