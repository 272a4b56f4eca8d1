/*
 * Gives typed access to the toolbar, progress bar, swipe refresh layout and web view wrapper of
 * wallet_web_activity; the last two are app widget classes. inflate always ends in bind, which
 * checks the four ids in field order and throws at the first one missing. The binding holds only
 * these references.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import tv.heyo.app.widget.WebViewSwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;
import tv.heyo.app.feature.web.GGTVWebViewWrapper;

/**
 * Binds wallet_web_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class WalletWebActivityBinding {
    public final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public final ProgressBar progressBar;

    /**
     * Found as the app's WebViewSwipeRefreshLayout. A view of another class under
     * swipe_refresh_layout fails with ClassCastException at the assignment in bind, not with the
     * missing-view message.
     */
    public final WebViewSwipeRefreshLayout swipeRefreshLayout;

    public final GGTVWebViewWrapper webViewWrapper;

    public WalletWebActivityBinding(ConstraintLayout rootView,
            Toolbar toolbar,
            ProgressBar progressBar,
            WebViewSwipeRefreshLayout swipeRefreshLayout,
            GGTVWebViewWrapper webViewWrapper) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webViewWrapper = webViewWrapper;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WalletWebActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false, so parent only supplies layout params; attachToParent true
     * with a null parent throws NullPointerException at addView.
     */
    public static WalletWebActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallet_web_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static WalletWebActivityBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            WebViewSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Checked last, so if both toolbar and web_view_wrapper are missing, only toolbar is
            // named in the message.
            id = R.id.web_view_wrapper;
            GGTVWebViewWrapper webViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (webViewWrapper == null) {
                break missingId;
            }

            return new WalletWebActivityBinding((ConstraintLayout) rootView, toolbar, progressBar, swipeRefreshLayout, webViewWrapper);
        }
        // id holds the constant of whichever of the four lookups failed, which getResourceName
        // turns into the name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
