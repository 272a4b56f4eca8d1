/*
 * Gives callers direct references to the progress bar, the web view and the two pull-to-refresh
 * containers of the activity_webview layout. Both inflate overloads create the view tree and pass
 * it to bind. bind finds four ids in order and builds the instance only if all of them exist.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_webview: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityWebviewBinding {
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    /**
     * Found among rootView's descendants like the other views; nothing here loads a page or
     * changes the WebView's settings.
     */
    public final WebView webView;

    /**
     * Bound from swipe_refresh_view, which is a different id from swipe_refresh below. bind
     * requires both, so the layout must contain two separate SwipeRefreshLayout views.
     */
    public final SwipeRefreshLayout swipeRefreshView;

    public final SwipeRefreshLayout swipeRefresh;

    public ActivityWebviewBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            WebView webView,
            SwipeRefreshLayout swipeRefreshView,
            SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
        this.swipeRefreshView = swipeRefreshView;
        this.swipeRefresh = swipeRefresh;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent without attaching lets parent supply LayoutParams for the root, and
     * addView attaches it only when asked. attachToParent set to true with a null parent throws
     * NullPointerException at addView.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityWebviewBinding bind(View rootView) {
        int id;
        missingId:
        {
            // This order decides which missing id gets reported: progressBar is checked first and
            // swipe_refresh last, so a layout lacking both gets an error naming progressBar.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_view;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The cast is the only type check on the root and fails with ClassCastException unless
            // the layout's top element is a ConstraintLayout.
            return new ActivityWebviewBinding((ConstraintLayout) rootView, progressBar, webView, swipeRefreshView, swipeRefresh);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
