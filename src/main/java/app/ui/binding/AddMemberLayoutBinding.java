/*
 * Holds the add_member_layout views under a ConstraintLayout root: an app bar LinearLayout, back
 * and search ImageButtons, a friend RecyclerView, a next ImageView and a SimpleSearchView. Nothing
 * here inflates or looks views up, and the final fields keep the views the holder was built with.
 */
package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ferfalk.simplesearchview.SimpleSearchView;

/**
 * Binds add_member_layout: AddMemberActivity looks each view up itself and hands them in.
 */
public final class AddMemberLayoutBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout appBar;

    public final ImageButton btnBack;

    public final ImageButton btnSearch;

    public final RecyclerView friendList;

    public final ImageView next;

    public final SimpleSearchView searchView;

    /**
     * Arguments must come in this order; btnBack and btnSearch share a type, so swapping them
     * still compiles.
     */
    public AddMemberLayoutBinding(ConstraintLayout rootView, LinearLayout appBar, ImageButton btnBack,
            ImageButton btnSearch, RecyclerView friendList, ImageView next, SimpleSearchView searchView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.friendList = friendList;
        this.next = next;
        this.searchView = searchView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
