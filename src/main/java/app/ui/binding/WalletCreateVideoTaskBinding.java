/*
 * Wraps the inflated video-task layout and nine of its child views in a holder that the
 * constructor fills once. Its single inflate overload inflates without a parent and never
 * attaches, so the caller places the root in the view hierarchy itself. bind checks the nine ids
 * in a fixed order and either returns the holder or throws. The root is cast to LinearLayout
 * rather than looked up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;
import tv.heyo.app.widget.LanguageSelectorView;

/**
 * Binds activity_wallet_create_video_task: the task's title and image, the language choice and
 * the player that replace them once the video is started, and the watch and done buttons.
 */
public final class WalletCreateVideoTaskBinding {
    /**
     * Set from the cast in bind, so a layout whose root element is not a LinearLayout makes bind
     * throw ClassCastException.
     */
    public final LinearLayout rootView;

    public final ImageView backButton;

    public final TextView completeButton;

    public final FrameLayout content;

    public final ImageView ivTitleImage;

    /**
     * The view under language_selector_view must be a LanguageSelectorView, and the view under
     * player_view_comment must be an ExoPlayerView; otherwise the assignments in bind throw
     * ClassCastException.
     */
    public final LanguageSelectorView languageSelectorView;

    public final ExoPlayerView playerViewComment;

    public final ProgressBar progressBar;

    public final TextView tvTitle;

    public final TextView tvWatchVideo;

    /**
     * Performs no null or type checks of its own; bind is the path that guarantees every field is
     * set.
     */
    public WalletCreateVideoTaskBinding(LinearLayout rootView, ImageView backButton,
            TextView completeButton, FrameLayout content, ImageView ivTitleImage,
            LanguageSelectorView languageSelectorView, ExoPlayerView playerViewComment,
            ProgressBar progressBar, TextView tvTitle, TextView tvWatchVideo) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.completeButton = completeButton;
        this.content = content;
        this.ivTitleImage = ivTitleImage;
        this.languageSelectorView = languageSelectorView;
        this.playerViewComment = playerViewComment;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
        this.tvWatchVideo = tvWatchVideo;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WalletCreateVideoTaskBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout_* attributes are not applied to any
        // parent's layout params, and the returned root has no parent.
        View root = inflater.inflate(R.layout.activity_wallet_create_video_task, null, false);
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static WalletCreateVideoTaskBinding bind(View rootView) {
        // Keeps the id being tried, so the throw after the block names the first view that is
        // missing.
        int id;
        missingId:
        {
            // Lookups run from back_button to tv_watch_video, and the first one missing ends the
            // search; for example, if both content and tv_title are absent, only content is
            // reported.
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.complete_button;
            TextView completeButton = ViewBindings.findChildViewById(rootView, id);
            if (completeButton == null) {
                break missingId;
            }
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.iv_title_image;
            ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleImage == null) {
                break missingId;
            }
            id = R.id.language_selector_view;
            LanguageSelectorView languageSelectorView = ViewBindings.findChildViewById(rootView, id);
            if (languageSelectorView == null) {
                break missingId;
            }
            id = R.id.player_view_comment;
            ExoPlayerView playerViewComment = ViewBindings.findChildViewById(rootView, id);
            if (playerViewComment == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_watch_video;
            TextView tvWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchVideo == null) {
                break missingId;
            }
            return new WalletCreateVideoTaskBinding((LinearLayout) rootView, backButton,
                    completeButton, content, ivTitleImage, languageSelectorView, playerViewComment,
                    progressBar, tvTitle, tvWatchVideo);
        }
        // The message carries the full resource name, for example one ending in "id/tv_title".
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
