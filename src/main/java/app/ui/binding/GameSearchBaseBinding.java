/*
 * Abstract data-binding holder for the game selection bottom sheet. It keeps the close button, the
 * game list and the progress layout as final fields, and a static inflate builds it from
 * bottom_sheet_game_selection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import glip.gg.R;

public abstract class GameSearchBaseBinding extends ViewDataBinding {
    public GameSearchBaseBinding(Object _bindingComponent, View _root
        , ImageView closeButton
        , RecyclerView gameRecyclerView
        , FrameLayout progressLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.gameRecyclerView = gameRecyclerView;
        this.progressLayout = progressLayout;
    }
    public final ImageView closeButton;
    public final RecyclerView gameRecyclerView;
    public final FrameLayout progressLayout;
    public static final int includeId = 0;

    public static GameSearchBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root is attached to parent only when attachToParent is true; otherwise
        // parent just supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_game_selection, parent, attachToParent);
    }
}
