/*
 * Holds a video card's views for two layouts that build it differently, so fields that receive
 * different classes are typed View or ViewGroup. The first constructor fills only the thirteen
 * shared fields and leaves the thirteen named fields null. The second fills both sets with the
 * same thirteen objects, pairing each named field with the shared field its argument also fills.
 * getRoot() returns the named root field, so it is null after the first constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import tv.heyo.app.feature.chat.helper.favourite.LikeButtonView;

public final class VideoCardBinding2 {
    public final FrameLayout mediaContainer;

    /**
     * A ProgressBar from the first constructor, a LikeButtonView (also addFavorite) from the
     * second.
     */
    public final View badgeIcon;

    /**
     * A ConstraintLayout from both constructors, so its type is exact.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView thumbnail;

    /**
     * A LinearLayout or an AspectRatioFrameLayout, hence ViewGroup.
     */
    public final ViewGroup playerContainer;

    /**
     * A ProgressBar or a CardView.
     */
    public final View mediaCard;

    /**
     * A RecyclerView from the first constructor, an AppCompatImageView from the second; a cast
     * guessed from the name fails for one of them.
     */
    public final View shareIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView durationText;

    /**
     * A TextView or an ImageView.
     */
    public final View bookmarkIcon;

    /**
     * A TextView or an AppCompatImageView.
     */
    public final View primaryGroupBadgeVerified;

    /**
     * A LinearLayout or an AppCompatImageView.
     */
    public final View moreIcon;

    /**
     * The item_new_glip views under their own names, set by the second constructor (null after the
     * first): the same views as contentLayout, titleText, badgeIcon, subtitleText, thumbnail,
     * mediaCard, playerContainer, moreIcon, shareIcon, bookmarkIcon, mediaContainer,
     * primaryGroupBadgeVerified and durationText.
     */
    public final ConstraintLayout root;

    public final TextView addCaption;

    public final LikeButtonView addFavorite;

    public final TextView addLibrary;

    public final ImageView btnDelete;

    public final CardView card;

    public final AspectRatioFrameLayout exoplayerView;

    public final AppCompatImageView inLibrary;

    public final AppCompatImageView itemSelected;

    public final ImageView ivPlayIcon;

    public final FrameLayout newVideoActions;

    public final AppCompatImageView thumbnailView;

    public final TextView tvTimestamp;

    /**
     * The parameter types are the first layout's classes: shareIcon is a RecyclerView, and
     * mediaCard and badgeIcon are both ProgressBars. All thirteen named fields are set to null.
     */
    public VideoCardBinding2(
            FrameLayout mediaContainer,
            ProgressBar badgeIcon,
            ConstraintLayout contentLayout,
            ImageView thumbnail,
            LinearLayout playerContainer,
            ProgressBar mediaCard,
            RecyclerView shareIcon,
            TextView titleText,
            TextView subtitleText,
            TextView durationText,
            TextView bookmarkIcon,
            TextView primaryGroupBadgeVerified,
            LinearLayout moreIcon
    ) {
        this.mediaContainer = mediaContainer;
        this.badgeIcon = badgeIcon;
        this.contentLayout = contentLayout;
        this.thumbnail = thumbnail;
        this.playerContainer = playerContainer;
        this.mediaCard = mediaCard;
        this.shareIcon = shareIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.bookmarkIcon = bookmarkIcon;
        this.primaryGroupBadgeVerified = primaryGroupBadgeVerified;
        this.moreIcon = moreIcon;
        this.root = null;
        this.addCaption = null;
        this.addFavorite = null;
        this.addLibrary = null;
        this.btnDelete = null;
        this.card = null;
        this.exoplayerView = null;
        this.inLibrary = null;
        this.itemSelected = null;
        this.ivPlayIcon = null;
        this.newVideoActions = null;
        this.thumbnailView = null;
        this.tvTimestamp = null;
    }

    /**
     * Each argument goes into its shared field and then into one named field, so card and
     * mediaCard, for example, hold the same CardView.
     */
    public VideoCardBinding2(
            ConstraintLayout contentLayout,
            TextView titleText,
            LikeButtonView badgeIcon,
            TextView subtitleText,
            ImageView thumbnail,
            CardView mediaCard,
            AspectRatioFrameLayout playerContainer,
            AppCompatImageView moreIcon,
            AppCompatImageView shareIcon,
            ImageView bookmarkIcon,
            FrameLayout mediaContainer,
            AppCompatImageView primaryGroupBadgeVerified,
            TextView durationText
    ) {
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.badgeIcon = badgeIcon;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.mediaCard = mediaCard;
        this.playerContainer = playerContainer;
        this.moreIcon = moreIcon;
        this.shareIcon = shareIcon;
        this.bookmarkIcon = bookmarkIcon;
        this.mediaContainer = mediaContainer;
        this.primaryGroupBadgeVerified = primaryGroupBadgeVerified;
        this.durationText = durationText;
        this.root = contentLayout;
        this.addCaption = titleText;
        this.addFavorite = badgeIcon;
        this.addLibrary = subtitleText;
        this.btnDelete = thumbnail;
        this.card = mediaCard;
        this.exoplayerView = playerContainer;
        this.inLibrary = moreIcon;
        this.itemSelected = shareIcon;
        this.ivPlayIcon = bookmarkIcon;
        this.newVideoActions = mediaContainer;
        this.thumbnailView = primaryGroupBadgeVerified;
        this.tvTimestamp = durationText;
    }

    /**
     * Returns root, which is null when the first constructor built the object; contentLayout is
     * set by both.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
