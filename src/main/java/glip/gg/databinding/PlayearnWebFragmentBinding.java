/*
 * Inflates or binds playearn_web_fragment and exposes eight children: wallet views, two progress
 * bars, a chat button, a custom web view wrapper and two refresh layouts. Both inflate overloads
 * delegate to bind. bind checks all eight ids in order and throws on the first one missing, so a
 * holder returned by bind never has a null field.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import tv.heyo.app.feature.web.GGTVWebViewWrapper;
import tv.heyo.app.widget.WebViewSwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds playearn_web_fragment: the root and the views that the callers read, each looked up by its id.
 */
public final class PlayearnWebFragmentBinding {
    public final ConstraintLayout rootView;

    /**
     * Kept as a plain View, so any view class may sit under R.id.my_wallet.
     */
    public final View myWallet;

    /**
     * A separate ProgressBar from progressBar below, read from its own id, walletProgressBar.
     */
    public final ProgressBar walletProgressBar;

    public final ImageView ivWalletCreated;

    public final ProgressBar progressBar;

    public final TextView btnChat;

    /**
     * Typed GGTVWebViewWrapper from another package. Its layout id is R.id.webView and the
     * constructor parameter is named webView, so searching the layout by this field's name will
     * not find it.
     */
    public final GGTVWebViewWrapper webViewWrapper;

    /**
     * An androidx SwipeRefreshLayout under swipe_refresh_view. It is distinct from refreshLayout,
     * which has its own id and class.
     */
    public final SwipeRefreshLayout swipeRefreshView;

    /**
     * A WebViewSwipeRefreshLayout under refresh_layout. bind requires both refresh containers to
     * be present.
     */
    public final WebViewSwipeRefreshLayout refreshLayout;

    public PlayearnWebFragmentBinding(ConstraintLayout rootView,
            View myWallet,
            ProgressBar walletProgressBar,
            ImageView ivWalletCreated,
            ProgressBar progressBar,
            TextView btnChat,
            GGTVWebViewWrapper webView,
            SwipeRefreshLayout swipeRefreshView,
            WebViewSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.myWallet = myWallet;
        this.walletProgressBar = walletProgressBar;
        this.ivWalletCreated = ivWalletCreated;
        this.progressBar = progressBar;
        this.btnChat = btnChat;
        // The parameter webView is stored in the field webViewWrapper; the names differ but it is
        // the same object.
        this.webViewWrapper = webView;
        this.swipeRefreshView = swipeRefreshView;
        this.refreshLayout = refreshLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a root that is not yet attached and has no parent layout params.
     */
    public static PlayearnWebFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves the inflater for layout params, and addView performs the attach when asked. A
     * null parent with attachToParent true fails at addView.
     */
    public static PlayearnWebFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.playearn_web_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static PlayearnWebFragmentBinding bind(View rootView) {
        // Eight lookups run in declaration order. For example, if the first five resolve but
        // webView does not, id holds R.id.webView when the block breaks, and swipe_refresh_view
        // and refresh_layout are never searched.
        int id;
        missingId:
        {
            id = R.id.my_wallet;
            View myWallet = ViewBindings.findChildViewById(rootView, id);
            if (myWallet == null) {
                break missingId;
            }

            id = R.id.walletProgressBar;
            ProgressBar walletProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (walletProgressBar == null) {
                break missingId;
            }

            id = R.id.ivWalletCreated;
            ImageView ivWalletCreated = ViewBindings.findChildViewById(rootView, id);
            if (ivWalletCreated == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.btn_chat;
            TextView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.webView;
            // The lookup assigns the result to GGTVWebViewWrapper, so the view under R.id.webView
            // must be that class or a subclass of it.
            GGTVWebViewWrapper webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            WebViewSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for the cast to succeed. The arguments match the
            // constructor order.
            return new PlayearnWebFragmentBinding((ConstraintLayout) rootView, myWallet, walletProgressBar, ivWalletCreated, progressBar, btnChat, webView, swipeRefreshView, refreshLayout);
        }
        // id is the last id tried, which is the one that was missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
