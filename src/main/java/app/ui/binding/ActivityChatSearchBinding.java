/*
 * Keeps the chat search screen's views under its LinearLayout root: a header text, two
 * RecyclerViews and a SimpleSearchView. They come either inflated from activity_chat_search or
 * found under a root the caller already holds. inflate hands the new, unattached root to bind,
 * which resolves the four children by id in a fixed order and builds the holder only once all of
 * them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ferfalk.simplesearchview.SimpleSearchView;

import glip.gg.R;

/**
 * Binds activity_chat_search: the search bar, the matching groups, and the users found by the
 * global search under their header.
 */
public final class ActivityChatSearchBinding {
    public final LinearLayout rootView;

    public final TextView globalSearchHeader;

    public final RecyclerView rvGroups;

    public final RecyclerView rvUserList;

    public final SimpleSearchView searchView;

    public ActivityChatSearchBinding(LinearLayout rootView, TextView globalSearchHeader,
            RecyclerView rvGroups, RecyclerView rvUserList, SimpleSearchView searchView) {
        this.rootView = rootView;
        this.globalSearchHeader = globalSearchHeader;
        this.rvGroups = rvGroups;
        this.rvUserList = rvUserList;
        this.searchView = searchView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes have no container to apply to
     * and the root is not attached; the caller adds getRoot() itself.
     */
    public static ActivityChatSearchBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_chat_search, null, false));
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityChatSearchBinding bind(View rootView) {
        // Holds the id tried last, so each break leaves it on the view that was not found. For
        // example, with rvGroups missing, id is R.id.rvGroups, rvUserList and searchView are never
        // looked up, and the message names rvGroups.
        int id;
        missingId:
        {
            id = R.id.globalSearchHeader;
            TextView globalSearchHeader = ViewBindings.findChildViewById(rootView, id);
            if (globalSearchHeader == null) {
                break missingId;
            }

            id = R.id.rvGroups;
            RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
            if (rvGroups == null) {
                break missingId;
            }

            id = R.id.rvUserList;
            RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
            if (rvUserList == null) {
                break missingId;
            }

            id = R.id.searchView;
            SimpleSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new ActivityChatSearchBinding((LinearLayout) rootView, globalSearchHeader,
                    rvGroups, rvUserList, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
