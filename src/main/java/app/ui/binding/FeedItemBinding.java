/*
 * Holds the views of a feed item whose root is a MotionLayout: caption, like button, zoomable
 * image, video player, input bar, two RecyclerViews, avatar images, text labels and an included
 * BubbleViews group. The constructor stores each argument in the final field of the same name, so
 * the references never change after construction. The class has no inflate method, so whoever
 * builds it must look the views up first and pass them in the exact constructor order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyderen.base.widget.socialedit.EmojiSocialTextView;
import com.cyderen.heyocam.player.ExoPlayerView;

import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView;
import tv.heyo.app.feature.customview.MessageInputBar;
import tv.heyo.app.view.CircleImageView;
import tv.heyo.app.widget.MultiTouchImageView;

public final class FeedItemBinding {
    @NonNull
    public final EmojiSocialTextView captionView;
    /**
     * Typed as plain View, as is dividerView, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final MotionLayout motionRoot;
    @NonNull
    public final LikeButtonView likeButton;
    @NonNull
    public final MultiTouchImageView imageZoom;
    @NonNull
    public final FrameLayout mediaFrame;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final MessageInputBar inputBar;
    @NonNull
    public final LinearLayout statsRow;
    @NonNull
    public final FrameLayout extraFrame;
    @NonNull
    public final LinearLayout actionRow;
    /**
     * Only the view is held here; nothing in this class attaches a player to it or releases one.
     */
    @NonNull
    public final ExoPlayerView videoPlayer;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final FrameLayout bottomFrame;
    /**
     * listRecycler and commentRecycler share a type and sit next to each other in the constructor,
     * so their order there alone decides which list is which; no adapter is set here.
     */
    @NonNull
    public final RecyclerView listRecycler;
    @NonNull
    public final RecyclerView commentRecycler;
    @NonNull
    public final AppCompatImageView favoriteIcon;
    @NonNull
    public final TextView countView;
    @NonNull
    public final AppCompatImageView moreIcon;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final LinearLayout metaRow;
    /**
     * avatarView and badgeView are both CircleImageViews, and their roles come only from argument
     * position.
     */
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final CircleImageView badgeView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView handleView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView countTwoView;
    @NonNull
    public final TextView countThreeView;
    @NonNull
    public final FrameLayout placeholderFrame;
    /**
     * A BubbleViews object rather than a view; the views it groups are reached through its own
     * members.
     */
    @NonNull
    public final BubbleViews includedBinding;

    public FeedItemBinding(@NonNull MotionLayout rootView, @NonNull EmojiSocialTextView captionView, @NonNull View overlayView,
                           @NonNull MotionLayout motionRoot, @NonNull LikeButtonView likeButton,
                           @NonNull MultiTouchImageView imageZoom, @NonNull FrameLayout mediaFrame,
                           @NonNull AppCompatImageView shareIcon, @NonNull MessageInputBar inputBar,
                           @NonNull LinearLayout statsRow, @NonNull FrameLayout extraFrame, @NonNull LinearLayout actionRow,
                           @NonNull ExoPlayerView videoPlayer, @NonNull FrameLayout loadingFrame,
                           @NonNull ProgressBar progressBar, @NonNull AppCompatTextView titleText,
                           @NonNull AppCompatTextView subtitleText, @NonNull SwitchCompat toggleSwitch,
                           @NonNull FrameLayout bottomFrame, @NonNull RecyclerView listRecycler,
                           @NonNull RecyclerView commentRecycler, @NonNull AppCompatImageView favoriteIcon,
                           @NonNull TextView countView, @NonNull AppCompatImageView moreIcon, @NonNull TextView timeView,
                           @NonNull TextView dateView, @NonNull LinearLayout metaRow, @NonNull CircleImageView avatarView,
                           @NonNull CircleImageView badgeView, @NonNull TextView nameView, @NonNull TextView handleView,
                           @NonNull View dividerView, @NonNull TextView countTwoView, @NonNull TextView countThreeView,
                           @NonNull FrameLayout placeholderFrame, @NonNull BubbleViews includedBinding) {
        this.captionView = captionView;
        this.overlayView = overlayView;
        this.motionRoot = motionRoot;
        this.likeButton = likeButton;
        this.imageZoom = imageZoom;
        this.mediaFrame = mediaFrame;
        this.shareIcon = shareIcon;
        this.inputBar = inputBar;
        this.statsRow = statsRow;
        this.extraFrame = extraFrame;
        this.actionRow = actionRow;
        this.videoPlayer = videoPlayer;
        this.loadingFrame = loadingFrame;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggleSwitch = toggleSwitch;
        this.bottomFrame = bottomFrame;
        this.listRecycler = listRecycler;
        this.commentRecycler = commentRecycler;
        this.favoriteIcon = favoriteIcon;
        this.countView = countView;
        this.moreIcon = moreIcon;
        this.timeView = timeView;
        this.dateView = dateView;
        this.metaRow = metaRow;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.nameView = nameView;
        this.handleView = handleView;
        this.dividerView = dividerView;
        this.countTwoView = countTwoView;
        this.countThreeView = countThreeView;
        this.placeholderFrame = placeholderFrame;
        this.includedBinding = includedBinding;
    }
}
