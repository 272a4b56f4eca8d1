/*
 * Inflates activity_game_selection and exposes its ConstraintLayout root with a select button, a
 * game list and a progress frame as final fields. The class name differs from the layout it
 * inflates, which matters when locating the XML. The inflate overloads feed the built tree to
 * bind, and bind returns a holder only after resolving all three ids. Otherwise it throws, naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_game_selection: the root and the views that the callers read, each looked up by its id.
 */
public final class GamePickerBinding {
    public final ConstraintLayout rootView;

    public final TextView selectGamesButton;

    public final RecyclerView gameRecyclerView;

    public final FrameLayout progressLayout;

    public GamePickerBinding(ConstraintLayout rootView,
            TextView selectGamesButton,
            RecyclerView gameRecyclerView,
            FrameLayout progressLayout) {
        this.rootView = rootView;
        this.selectGamesButton = selectGamesButton;
        this.gameRecyclerView = gameRecyclerView;
        this.progressLayout = progressLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GamePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Unlike LayoutInflater's own attach path, the view is inflated detached and then added with
     * addView. The result passed to bind is therefore the layout's root, and attachToParent true
     * needs a non-null parent.
     */
    public static GamePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout resource here is activity_game_selection, not a name matching
        // GamePickerBinding.
        View root = inflater.inflate(R.layout.activity_game_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GamePickerBinding bind(View rootView) {
        // Lookups run in the order select_games_button, game_recycler_view, progress_layout, and
        // id tracks the current one. A layout lacking both the list and the progress frame reports
        // only game_recycler_view.
        int id;
        missingId:
        {
            id = R.id.select_games_button;
            TextView selectGamesButton = ViewBindings.findChildViewById(rootView, id);
            if (selectGamesButton == null) {
                break missingId;
            }

            id = R.id.game_recycler_view;
            RecyclerView gameRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gameRecyclerView == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a tree whose root is not a
            // ConstraintLayout.
            return new GamePickerBinding((ConstraintLayout) rootView, selectGamesButton, gameRecyclerView, progressLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
