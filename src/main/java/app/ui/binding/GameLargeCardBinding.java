/*
 * Wraps the large game card's views in a plain view-binding holder. The static inflate() inflates
 * item_game_large_card without attaching it, then looks up fourteen required children one by one.
 * It builds the holder only when every lookup succeeds, and the first missing child aborts with an
 * exception naming it. A second constructor fills the same fields from a different set of views.
 * That is why several fields are typed View or Object, and why thumbnailContainer can be null.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

import tv.heyo.app.ui.custom.GlipNavigationBar;

public final class GameLargeCardBinding {

    /**
     * Views land by position, not by parameter name: the third argument becomes playButton, the
     * fourth shareButton and the fifth coinsText, and so on through the twelfth, which becomes
     * trendingTitle.
     */
    public GameLargeCardBinding(ConstraintLayout rootView, Barrier frameLayout, TextView imageView, ImageView imageView2, TextView imageView3, TextView imageView4, ImageView textView, ImageView textView2, ImageView view, ExoPlayerView flow, TextView shapeableImageView, TextView textView5) {
        this.rootView = rootView;
        this.barrier = frameLayout;
        this.playButton = imageView;
        this.shareButton = imageView2;
        this.coinsText = imageView3;
        this.howToPlayText = imageView4;
        this.coverImage = textView;
        this.gameImage = textView2;
        this.volumeIcon = view;
        this.playerView = flow;
        this.categoryText = shapeableImageView;
        this.trendingTitle = textView5;
    }

    public final ConstraintLayout rootView;
    /**
     * Typed as View, or Object for trendingTitle, so both constructors can store their different
     * view classes here; cast according to which constructor made the instance.
     */
    public final View barrier;
    public final TextView playButton;
    public final View shareButton;
    public final TextView coinsText;
    public final TextView howToPlayText;
    public final View coverImage;
    public final View gameImage;
    public final View volumeIcon;
    public final View playerView;
    public final View categoryText;
    public final Object trendingTitle;

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Non-final and assigned only by the second constructor, so a holder from inflate() has it
     * null until something sets it.
     */
    public FrameLayout thumbnailContainer;

    public static GameLargeCardBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // attachToRoot is false because RecyclerView adds item views itself; the parent only lends
        // layout params.
        View root = inflater.inflate(R.layout.item_game_large_card, parent, false);
        // id is updated before each lookup, so when a lookup returns null, id still names that
        // view for the error below.
        int id = R.id.barrier;
        // Each lookup runs only when every earlier one found its view, so the chain stops at the
        // first gap.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier);
        if (barrier != null) {
            id = R.id.btn_play;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.btn_play);
            if (textView != null) {
                id = R.id.btn_share;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.btn_share);
                if (imageView2 != null) {
                    id = R.id.desc_flow;
                    // desc_flow, tv_game_title and tv_player_count must exist for inflate() to
                    // return, even though none of them reaches the constructor.
                    Flow desc_flow = (Flow) ViewBindings.findChildViewById(root, R.id.desc_flow);
                    if (desc_flow != null) {
                        id = R.id.glip_coins;
                        TextView imageView = (TextView) ViewBindings.findChildViewById(root, R.id.glip_coins);
                        if (imageView != null) {
                            id = R.id.how_to_play;
                            TextView imageView4 = (TextView) ViewBindings.findChildViewById(root, R.id.how_to_play);
                            if (imageView4 != null) {
                                id = R.id.iv_game_cover_image;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_game_cover_image);
                                if (imageView3 != null) {
                                    id = R.id.iv_game_image;
                                    ImageView text4 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_game_image);
                                    if (text4 != null) {
                                        id = R.id.iv_volume;
                                        ImageView iv_volume = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_volume);
                                        if (iv_volume != null) {
                                            id = R.id.playerView;
                                            ExoPlayerView playerView = (ExoPlayerView) ViewBindings.findChildViewById(root, R.id.playerView);
                                            if (playerView != null) {
                                                id = R.id.tv_game_category;
                                                TextView tv_game_category = (TextView) ViewBindings.findChildViewById(root, R.id.tv_game_category);
                                                if (tv_game_category != null) {
                                                    id = R.id.tv_game_title;
                                                    TextView tv_game_title = (TextView) ViewBindings.findChildViewById(root, R.id.tv_game_title);
                                                    if (tv_game_title != null) {
                                                        id = R.id.tv_player_count;
                                                        TextView tv_player_count = (TextView) ViewBindings.findChildViewById(root, R.id.tv_player_count);
                                                        if (tv_player_count != null) {
                                                            id = R.id.tv_trending_title;
                                                            TextView tv_trending_title = (TextView) ViewBindings.findChildViewById(root, R.id.tv_trending_title);
                                                            if (tv_trending_title != null) {
                                                                // The fourteen lookups feed eleven view arguments
                                                                // plus the root cast to ConstraintLayout; for
                                                                // example, btn_play goes to playButton, glip_coins
                                                                // to coinsText and iv_game_cover_image to
                                                                // coverImage.
                                                                return new GameLargeCardBinding((ConstraintLayout) root, barrier, textView, imageView2, imageView, imageView4, imageView3, text4, iv_volume, (ExoPlayerView) playerView, tv_game_category, tv_trending_title);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves id to its full resource name; if btn_share were the first missing view, the
        // message would name btn_share.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The same holder also serves a second layout, so the fields carry its views as well.
    public GameLargeCardBinding(ConstraintLayout rootView, FrameLayout frameLayout, ConstraintLayout constraintLayout, TextView textView, ProgressBar progressBar, TextView textView2, GlipNavigationBar navigationBar, FrameLayout thumbnailContainer, View view, AppCompatImageView imageView, AppCompatImageView imageView2, TextView textView3, Object includedLayout) {
        this.rootView = rootView;
        this.shareButton = frameLayout;
        this.barrier = constraintLayout;
        this.playButton = textView;
        this.coverImage = progressBar;
        this.coinsText = textView2;
        this.gameImage = navigationBar;
        this.thumbnailContainer = thumbnailContainer;
        this.volumeIcon = view;
        this.playerView = imageView;
        this.categoryText = imageView2;
        this.howToPlayText = textView3;
        this.trendingTitle = includedLayout;
    }
}
