/*
 * Wraps three different layouts behind one set of seven View fields. Each public constructor takes
 * one layout's views and stores them in container, icon, title, subtitle, arrowIcon,
 * layoutContainer and permissionButton, so a field's real widget type depends on which constructor
 * ran. Only the second constructor also fills the typed upload fields. bind serves the first
 * layout, a permission card: it looks up the card's children by ID in a fixed order and stops at
 * the first one missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

public final class PermissionBinding {
    public final ViewGroup container;
    /**
     * Declared as plain View because a field's widget type changes with the constructor; for
     * example, icon holds an ImageView after the first constructor but a LinearLayout after the
     * second.
     */
    public final View icon;
    public final View layoutContainer;
    public final View arrowIcon;
    public final View title;
    public final View subtitle;
    public final View permissionButton;

    /**
     * The second constructor's views under the names YoutubeVideoUploadActivity reads; null after
     * the other two.
     */
    public final LinearLayout btnUpload;
    public final ConstraintLayout content;
    public final ExoPlayerView playerView;
    public final TextView tvTitle;
    public final TextView tvUploadStatus;
    public final ProgressBar uploadProgressBar;

    /** The included layout's root, as a generated binding names it. */
    public ViewGroup getRoot() {
        // Returns the first constructor argument, the outermost view of whichever layout was
        // wrapped.
        return container;
    }

    public PermissionBinding(ConstraintLayout viewGroup, ImageView view, TextView view2, TextView view3, ImageView view4, ConstraintLayout view5, AppCompatTextView view6) {
        this.container = viewGroup;
        this.icon = view;
        this.title = view2;
        this.subtitle = view3;
        this.arrowIcon = view4;
        this.layoutContainer = view5;
        this.permissionButton = view6;
        this.btnUpload = null;
        this.content = null;
        this.playerView = null;
        this.tvTitle = null;
        this.tvUploadStatus = null;
        this.uploadProgressBar = null;
    }

    public static PermissionBinding bind(View view) {
        // i always holds the ID currently being searched, so the exception below can name the view
        // that was not found.
        int i = R.id.accessibility_icon;
        ImageView accessibilityIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.accessibility_icon);
        if (accessibilityIcon != null) {
            i = R.id.accessibility_subtitle;
            TextView accessibilitySubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.accessibility_subtitle);
            if (accessibilitySubtitle != null) {
                i = R.id.accessibility_title;
                TextView accessibilityTitle = (TextView) ViewBindings.findChildViewById(view, R.id.accessibility_title);
                if (accessibilityTitle != null) {
                    i = R.id.arrow_icon;
                    ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow_icon);
                    if (arrowIcon != null) {
                        // The view passed in must itself be the card's ConstraintLayout; any other
                        // type fails this cast with ClassCastException.
                        ConstraintLayout container = (ConstraintLayout) view;
                        i = R.id.btn_give_permission;
                        AppCompatTextView permissionButton = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_give_permission);
                        if (permissionButton != null) {
                            // The root is passed twice, so container and layoutContainer point at
                            // the same view here.
                            return new PermissionBinding(container, accessibilityIcon, accessibilityTitle, accessibilitySubtitle, arrowIcon, container, permissionButton);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds that lookup's ID, for example
        // arrow_icon if the first three views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Each view lands in a generic field and in its typed twin, so icon and btnUpload are the same
     * LinearLayout, and arrowIcon and playerView are the same player view.
     */
    public PermissionBinding(ConstraintLayout rootLayout, LinearLayout linearLayout, ConstraintLayout contentLayout, ExoPlayerView playerView, TextView firstText, TextView secondText, ProgressBar progressBar) {
        this.container = rootLayout;
        this.icon = linearLayout;
        this.layoutContainer = contentLayout;
        this.arrowIcon = playerView;
        this.title = firstText;
        this.subtitle = secondText;
        this.permissionButton = progressBar;
        this.btnUpload = linearLayout;
        this.content = contentLayout;
        this.playerView = playerView;
        this.tvTitle = firstText;
        this.tvUploadStatus = secondText;
        this.uploadProgressBar = progressBar;
    }

    /**
     * Here the generic names no longer describe the views: title holds the tab layout, subtitle
     * the view pager and layoutContainer the floating action button.
     */
    public PermissionBinding(CoordinatorLayout rootLayout, FloatingActionButton actionButton, ImageView imageView, CardView cardView, TabLayout tabLayout, ProgressBar progressBar, ViewPager viewPager) {
        this.container = rootLayout;
        this.layoutContainer = actionButton;
        this.icon = imageView;
        this.arrowIcon = cardView;
        this.title = tabLayout;
        this.permissionButton = progressBar;
        this.subtitle = viewPager;
        this.btnUpload = null;
        this.content = null;
        this.playerView = null;
        this.tvTitle = null;
        this.tvUploadStatus = null;
        this.uploadProgressBar = null;
    }
}
