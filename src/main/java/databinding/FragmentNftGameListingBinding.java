/*
 * Gives callers the fragment_nft_game_listing root as a ConstraintLayout, plus its progress bar,
 * chat button and game list, each found by id. Inflating goes through bind, which reports the
 * first required view it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds fragment_nft_game_listing: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentNftGameListingBinding {
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final TextView btnChat;

    public final RecyclerView nftGamesRv;

    public FragmentNftGameListingBinding(ConstraintLayout rootView,
            ProgressBar progressBar,
            TextView btnChat,
            RecyclerView nftGamesRv) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.btnChat = btnChat;
        this.nftGamesRv = nftGamesRv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNftGameListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNftGameListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent only when asked, so the value handed
        // to bind is always the layout root.
        View root = inflater.inflate(R.layout.fragment_nft_game_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentNftGameListingBinding bind(View rootView) {
        // id is set before each lookup so that it names the view whose lookup broke out of the
        // block.
        int id;
        // Order is progressBar, btn_chat, nft_games_rv; with both progressBar and nft_games_rv
        // absent, only progressBar is reported, because the first break ends the search.
        missingId:
        {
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

            id = R.id.nft_games_rv;
            RecyclerView nftGamesRv = ViewBindings.findChildViewById(rootView, id);
            if (nftGamesRv == null) {
                break missingId;
            }

            // All three views were found; this cast requires the root to be a ConstraintLayout.
            return new FragmentNftGameListingBinding((ConstraintLayout) rootView, progressBar, btnChat, nftGamesRv);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
