/*
 * Binds the top bar layout to an object holding its root and twelve child views. It can be built
 * on its own through inflate, and ActivityGlipHomeBinding.bind also calls this bind on the view it
 * finds under top_bar. bind looks up the twelve children in a fixed order and throws at the first
 * one that is absent. Otherwise it builds the binding with the root cast to ConstraintLayout. Nine
 * children are TextViews, one is a ProgressBar and two are FrameLayouts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_glip_home_top_bar: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityGlipHomeTopBarBinding {
    /**
     * When built from the home binding, this is the view found there under top_bar. That view must
     * be a ConstraintLayout, or the cast in bind fails.
     */
    public final ConstraintLayout rootView;

    public final TextView btnChat;

    public final TextView btnHelp;

    public final TextView btnLeaderboard;

    public final TextView btnNotifications;

    public final TextView btnPremium;

    public final TextView btnPremiumActive;

    public final TextView btnPrizes;

    public final TextView btnProfile;

    public final TextView gcBalance;

    public final ProgressBar gcBalanceProgressBar;

    public final FrameLayout gcContainer;

    public final FrameLayout walletContainer;

    /**
     * Stores the twelve views and the root as given, with no checks. Nine TextView parameters in a
     * row mean a swapped pair still compiles but fills the wrong fields.
     */
    public ActivityGlipHomeTopBarBinding(ConstraintLayout rootView,
            TextView btnChat,
            TextView btnHelp,
            TextView btnLeaderboard,
            TextView btnNotifications,
            TextView btnPremium,
            TextView btnPremiumActive,
            TextView btnPrizes,
            TextView btnProfile,
            TextView gcBalance,
            ProgressBar gcBalanceProgressBar,
            FrameLayout gcContainer,
            FrameLayout walletContainer) {
        this.rootView = rootView;
        this.btnChat = btnChat;
        this.btnHelp = btnHelp;
        this.btnLeaderboard = btnLeaderboard;
        this.btnNotifications = btnNotifications;
        this.btnPremium = btnPremium;
        this.btnPremiumActive = btnPremiumActive;
        this.btnPrizes = btnPrizes;
        this.btnProfile = btnProfile;
        this.gcBalance = gcBalance;
        this.gcBalanceProgressBar = gcBalanceProgressBar;
        this.gcContainer = gcContainer;
        this.walletContainer = walletContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGlipHomeTopBarBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from the XML.
        return inflate(inflater, null, false);
    }

    public static ActivityGlipHomeTopBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns this layout's root rather than parent. bind
        // needs that root, and attaching happens by hand below. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_glip_home_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityGlipHomeTopBarBinding bind(View rootView) {
        // Holds the id of the current lookup. For example, if btn_chat and btn_help exist but
        // btn_leaderboard does not, id is R.id.btn_leaderboard when the block is left.
        int id;
        // A break from this block skips the return and reaches the throw below.
        missingId:
        {
            id = R.id.btn_chat;
            // The generic lookup casts at this assignment, so a non-TextView with this id throws
            // ClassCastException rather than the missing-view error.
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.btn_help;
            TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btn_leaderboard;
            TextView btnLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (btnLeaderboard == null) {
                break missingId;
            }

            id = R.id.btn_notifications;
            TextView btnNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifications == null) {
                break missingId;
            }

            id = R.id.btn_premium;
            TextView btnPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnPremium == null) {
                break missingId;
            }

            id = R.id.btn_premium_active;
            TextView btnPremiumActive = ViewBindings.findChildViewById(rootView, id);
            if (btnPremiumActive == null) {
                break missingId;
            }

            id = R.id.btn_prizes;
            TextView btnPrizes = ViewBindings.findChildViewById(rootView, id);
            if (btnPrizes == null) {
                break missingId;
            }

            id = R.id.btn_profile;
            TextView btnProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnProfile == null) {
                break missingId;
            }

            id = R.id.gc_balance;
            TextView gcBalance = ViewBindings.findChildViewById(rootView, id);
            if (gcBalance == null) {
                break missingId;
            }

            id = R.id.gc_balance_progress_bar;
            ProgressBar gcBalanceProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (gcBalanceProgressBar == null) {
                break missingId;
            }

            id = R.id.gc_container;
            FrameLayout gcContainer = ViewBindings.findChildViewById(rootView, id);
            if (gcContainer == null) {
                break missingId;
            }

            id = R.id.wallet_container;
            FrameLayout walletContainer = ViewBindings.findChildViewById(rootView, id);
            if (walletContainer == null) {
                break missingId;
            }

            // The root cast runs only after all twelve lookups succeed. When called from the home
            // binding, this is the cast that needs top_bar to be a ConstraintLayout.
            return new ActivityGlipHomeTopBarBinding((ConstraintLayout) rootView, btnChat, btnHelp, btnLeaderboard, btnNotifications, btnPremium, btnPremiumActive, btnPrizes, btnProfile, gcBalance, gcBalanceProgressBar, gcContainer, walletContainer);
        }
        // When this bind runs nested, this exception also leaves ActivityGlipHomeBinding.bind,
        // naming the top bar's child, not top_bar.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
