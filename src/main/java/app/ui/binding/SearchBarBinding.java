/*
 * Exposes one set of views under two sets of field names. The constructor stores each argument
 * once in a search-style field and again in a friends-list field, so both names reach the same
 * view object. Some search-style fields are declared with wider types (View, ViewGroup) than the
 * constructor's parameters, while the second set keeps the precise types. getRoot returns the
 * ConstraintLayout that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ferfalk.simplesearchview.SimpleSearchView;

public final class SearchBarBinding {
    public final ImageButton buttonBack;

    public final ImageButton buttonClearSearch;

    /**
     * Widened to View although the constructor requires a Space; divider holds the same object
     * typed as Space.
     */
    public final View fixedSuggestions;

    public final RecyclerView listSearchSuggestions;

    public final TextView textCurrentQuery;

    public final TextView textHintMsg;

    /**
     * recyclerViewSearch and scrollViewSuggestions are widened in the same way. friendRequestList
     * and nestedScrollView keep the RecyclerView and NestedScrollView types.
     */
    public final View recyclerViewSearch;

    public final ViewGroup scrollViewSuggestions;

    public final SimpleSearchView searchViewMain;

    public final AppCompatTextView searchCount;

    /**
     * The friends_fragment views under the names FriendListFragment reads, the same views as the
     * fields above in constructor order.
     */
    public final ConstraintLayout root;

    public final ImageButton btnBack;

    public final ImageButton btnSearch;

    public final Space divider;

    public final RecyclerView friendList;

    public final TextView friendListHeader;

    public final TextView friendRequestHeader;

    public final RecyclerView friendRequestList;

    public final NestedScrollView nestedScrollView;

    public final SimpleSearchView searchView;

    public final AppCompatTextView title;

    /**
     * Fields are paired by position, not by meaning: buttonClearSearch also becomes btnSearch, and
     * searchCount also becomes title. A change made through either name shows up in the other.
     */
    public SearchBarBinding(ConstraintLayout rootView, ImageButton buttonBack,
            ImageButton buttonClearSearch, Space fixedSuggestions,
            RecyclerView listSearchSuggestions, TextView textCurrentQuery,
            TextView textHintMsg,
            RecyclerView recyclerViewSearch,
            NestedScrollView scrollViewSuggestions,
            SimpleSearchView searchViewMain, AppCompatTextView searchCount) {
        this.buttonBack = buttonBack;
        this.buttonClearSearch = buttonClearSearch;
        this.fixedSuggestions = fixedSuggestions;
        this.listSearchSuggestions = listSearchSuggestions;
        this.textCurrentQuery = textCurrentQuery;
        this.textHintMsg = textHintMsg;
        this.recyclerViewSearch = recyclerViewSearch;
        this.scrollViewSuggestions = scrollViewSuggestions;
        this.searchViewMain = searchViewMain;
        this.searchCount = searchCount;
        // rootView is kept only under root, which getRoot returns.
        this.root = rootView;
        this.btnBack = buttonBack;
        this.btnSearch = buttonClearSearch;
        this.divider = fixedSuggestions;
        this.friendList = listSearchSuggestions;
        this.friendListHeader = textCurrentQuery;
        this.friendRequestHeader = textHintMsg;
        this.friendRequestList = recyclerViewSearch;
        this.nestedScrollView = scrollViewSuggestions;
        this.searchView = searchViewMain;
        this.title = searchCount;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
