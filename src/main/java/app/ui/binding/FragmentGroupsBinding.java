/*
 * Wraps fragment_groups, whose CoordinatorLayout root holds an app bar, a search button, an
 * extended floating action button, a LoadingView, the groups RecyclerView and a widget container.
 * Callers reach it only through the three-argument inflate or through bind with an existing root;
 * there is no inflate overload without a parent. bind resolves the seven views by id in the order
 * they are declared. It then returns a complete binding, or throws NullPointerException naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import glip.gg.R;

import tv.heyo.app.feature.chat.widgets.LoadingView;

/**
 * Binds fragment_groups, the chat home list: the root and the views that GroupsFragment and its
 * listeners read, each looked up by its id.
 */
public final class FragmentGroupsBinding {
    /**
     * Root returned by getRoot; bind casts its argument to CoordinatorLayout to fill it.
     */
    public final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ImageButton btnSearch;

    public final ExtendedFloatingActionButton chatFabText;

    public final LoadingView loadingView;

    public final RecyclerView rvAllGroups;

    public final TextView tvApplyCommunityManager;

    public final LinearLayout widgetContainer;

    public FragmentGroupsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ImageButton btnSearch, ExtendedFloatingActionButton chatFabText, LoadingView loadingView,
            RecyclerView rvAllGroups, TextView tvApplyCommunityManager, LinearLayout widgetContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnSearch = btnSearch;
        this.chatFabText = chatFabText;
        this.loadingView = loadingView;
        this.rvAllGroups = rvAllGroups;
        this.tvApplyCommunityManager = tvApplyCommunityManager;
        this.widgetContainer = widgetContainer;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload; a non-null parent lets the root's layout_ attributes apply, and
     * if attachToParent is true the parent must be non-null or addView throws.
     */
    public static FragmentGroupsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach set to false here keeps inflate returning the layout's own root, which bind must
        // receive; the attach happens afterwards through addView when requested.
        View root = inflater.inflate(R.layout.fragment_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentGroupsBinding bind(View rootView) {
        int id;
        // On any failed lookup the break leaves id set to that view's id. If rvAllGroups is
        // missing, the first four lookups succeed, id holds R.id.rvAllGroups and the message names
        // it. widgetContainer is looked up under widget_container, the only snake_case id in this
        // list.
        missingId:
        {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.chatFabText;
            ExtendedFloatingActionButton chatFabText = ViewBindings.findChildViewById(rootView, id);
            if (chatFabText == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.rvAllGroups;
            RecyclerView rvAllGroups = ViewBindings.findChildViewById(rootView, id);
            if (rvAllGroups == null) {
                break missingId;
            }

            id = R.id.tvApplyCommunityManager;
            TextView tvApplyCommunityManager = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyCommunityManager == null) {
                break missingId;
            }

            id = R.id.widget_container;
            LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
            if (widgetContainer == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; a root of any type other than
            // CoordinatorLayout throws ClassCastException here.
            return new FragmentGroupsBinding((CoordinatorLayout) rootView, appBarLayout, btnSearch,
                    chatFabText, loadingView, rvAllGroups, tvApplyCommunityManager, widgetContainer);
        }
        // Here missingId is a local string holding the resource name, separate from the block
        // label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
