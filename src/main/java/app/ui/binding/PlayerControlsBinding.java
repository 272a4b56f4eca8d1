/*
 * Holds a root and five child references under generic field names, filled by one of two
 * constructors. The first takes any views as given; the second takes a sticker message row and
 * also fills the specifically typed fields. getRoot() returns the root from either form.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public final class PlayerControlsBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final Object ivCrop;
    @NonNull
    public final View tvDescription;
    @NonNull
    public final View clDeleteLayer;
    @NonNull
    public final View rectangleButton;

    public PlayerControlsBinding(@NonNull View rootView, @NonNull ImageView ivClose, @NonNull Object ivCrop, @NonNull View tvDescription, @NonNull View clDeleteLayer, @NonNull View rectangleButton) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCrop = ivCrop;
        this.tvDescription = tvDescription;
        this.clDeleteLayer = clDeleteLayer;
        this.rectangleButton = rectangleButton;
        this.ivGifImage = null;
        this.replyMessagePreview = null;
        this.rvReaction = null;
        this.textMessageTimeMedia = null;
        this.tvSeenBy = null;
    }

    /**
     * The item_message_sticker_sent views under their own names (MessageListAdapter's sticker
     * row, MessageViewHolder4): the same views as ivClose, ivCrop, tvDescription, clDeleteLayer and
     * rectangleButton. They stay null after the first constructor.
     */
    public final ImageView ivGifImage;
    public final ReplyPreviewBinding replyMessagePreview;
    public final RecyclerView rvReaction;
    public final TextView textMessageTimeMedia;
    public final TextView tvSeenBy;

    public PlayerControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGifImage, @NonNull ReplyPreviewBinding replyMessagePreview, @NonNull RecyclerView rvReaction, @NonNull TextView textMessageTimeMedia, @NonNull TextView tvSeenBy) {
        // In this form each generic field and its specific counterpart hold the same object; for
        // example, tvDescription and rvReaction are both the reaction RecyclerView.
        this.rootView = rootView;
        this.ivClose = ivGifImage;
        this.ivCrop = replyMessagePreview;
        this.tvDescription = rvReaction;
        this.clDeleteLayer = textMessageTimeMedia;
        this.rectangleButton = tvSeenBy;
        this.ivGifImage = ivGifImage;
        this.replyMessagePreview = replyMessagePreview;
        this.rvReaction = rvReaction;
        this.textMessageTimeMedia = textMessageTimeMedia;
        this.tvSeenBy = tvSeenBy;
    }

    @NonNull
    public View getRoot() {
        // A plain View in the first form, and the sticker row's LinearLayout in the second.
        return rootView;
    }
}
