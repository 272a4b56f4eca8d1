/*
 * Wraps activity_glip_home in an object holding its root, nine child views and one nested binding
 * for the top bar. inflate builds the view tree and passes its root to bind. bind finds each id in
 * order and wraps the view under top_bar with ActivityGlipHomeTopBarBinding.bind. It throws on the
 * first id that is missing, here or in the nested bind. Callers reach the top bar's views through
 * the topBar field, for example binding.topBar.btnChat.
 */
package databinding;

import tv.heyo.app.ui.custom.GlipNavigationBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_glip_home: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityGlipHomeBinding {
    public final ConstraintLayout rootView;

    public final ImageView navGlipBigIcon;

    /**
     * A custom view class. bind gets it through the generic lookup, so a view with this id of
     * another class throws ClassCastException there.
     */
    public final GlipNavigationBar bottomNavigation;

    /**
     * A nested binding whose own root is the view that bind finds under top_bar.
     */
    public final ActivityGlipHomeTopBarBinding topBar;

    public final ImageView avatarContainer;

    public final FrameLayout adViewContainer;

    public final View navGlipBig;

    public final TextView seeResult;

    public final ImageView avatarDesc;

    public final ProgressBar avatarProgressBar;

    public final TextView avatarTitle;

    /**
     * Stores each argument as given, with no checks. bind passes only references it has already
     * found or built.
     */
    public ActivityGlipHomeBinding(ConstraintLayout rootView,
            ImageView navGlipBigIcon,
            GlipNavigationBar bottomNavigation,
            ActivityGlipHomeTopBarBinding topBar,
            ImageView avatarContainer,
            FrameLayout adViewContainer,
            View navGlipBig,
            TextView seeResult,
            ImageView avatarDesc,
            ProgressBar avatarProgressBar,
            TextView avatarTitle) {
        this.rootView = rootView;
        this.navGlipBigIcon = navGlipBigIcon;
        this.bottomNavigation = bottomNavigation;
        this.topBar = topBar;
        this.avatarContainer = avatarContainer;
        this.adViewContainer = adViewContainer;
        this.navGlipBig = navGlipBig;
        this.seeResult = seeResult;
        this.avatarDesc = avatarDesc;
        this.avatarProgressBar = avatarProgressBar;
        this.avatarTitle = avatarTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGlipHomeBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    public static ActivityGlipHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root and not parent, which is
        // what bind expects. With attachToParent true, a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.activity_glip_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityGlipHomeBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the missing view. For example,
        // if top_bar is absent, id is R.id.top_bar at the throw.
        int id;
        // A break skips to the throw; only a full run of the block returns.
        missingId:
        {
            id = R.id.nav_glip_big_icon;
            ImageView navGlipBigIcon = ViewBindings.findChildViewById(rootView, id);
            if (navGlipBigIcon == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            GlipNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.top_bar;
            // Found as a plain View first, so a missing top bar is reported through id like any
            // other child.
            View topBarView = ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }
            // ActivityGlipHomeTopBarBinding.bind looks up its twelve children under this view and
            // casts it to ConstraintLayout. A missing child throws from that bind with the child's
            // name, and no later lookup here runs.
            ActivityGlipHomeTopBarBinding topBar = ActivityGlipHomeTopBarBinding.bind(topBarView);

            id = R.id.avatar_container;
            ImageView avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.ad_view_container;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.nav_glip_big;
            View navGlipBig = ViewBindings.findChildViewById(rootView, id);
            if (navGlipBig == null) {
                break missingId;
            }

            id = R.id.see_result;
            TextView seeResult = ViewBindings.findChildViewById(rootView, id);
            if (seeResult == null) {
                break missingId;
            }

            id = R.id.avatar_desc;
            ImageView avatarDesc = ViewBindings.findChildViewById(rootView, id);
            if (avatarDesc == null) {
                break missingId;
            }

            id = R.id.avatar_progress_bar;
            ProgressBar avatarProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (avatarProgressBar == null) {
                break missingId;
            }

            id = R.id.avatar_title;
            TextView avatarTitle = ViewBindings.findChildViewById(rootView, id);
            if (avatarTitle == null) {
                break missingId;
            }

            // Casts the root only after every lookup and the nested bind have succeeded. A root of
            // another class throws ClassCastException.
            return new ActivityGlipHomeBinding((ConstraintLayout) rootView, navGlipBigIcon, bottomNavigation, topBar, avatarContainer, adViewContainer, navGlipBig, seeResult, avatarDesc, avatarProgressBar, avatarTitle);
        }
        // The message carries the full resource name from getResourceName, not the raw int.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
