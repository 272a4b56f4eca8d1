/*
 * Gives callers typed access to the favorite_video layout's root and its three child views: a
 * RecyclerView, a ProgressBar and a TextView. The inflate overloads inflate the layout and pass
 * the root to bind, which fails on the first missing id.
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
 * Binds favorite_video: the root and the views that the callers read, each looked up by its id.
 */
public final class FavoriteVideoBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView rvVideoGrid;

    public final ProgressBar progress;

    public final TextView errorTitle;

    public FavoriteVideoBinding(ConstraintLayout rootView,
            RecyclerView rvVideoGrid,
            ProgressBar progress,
            TextView errorTitle) {
        this.rootView = rootView;
        this.rvVideoGrid = rvVideoGrid;
        this.progress = progress;
        this.errorTitle = errorTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FavoriteVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoriteVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to inflate so the returned view is the layout root even when a parent is
        // given; that parent, which must be non-null if attachToParent is true, receives it in the
        // next step.
        View root = inflater.inflate(R.layout.favorite_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FavoriteVideoBinding bind(View rootView) {
        // Tracks the id being checked; it is what the exception reports if a lookup fails.
        int id;
        // For example, if rv_video_grid and progress are found but error_title is not, the break
        // leaves id at R.id.error_title and the message names that id.
        missingId:
        {
            id = R.id.rv_video_grid;
            RecyclerView rvVideoGrid = ViewBindings.findChildViewById(rootView, id);
            if (rvVideoGrid == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed; the root must be a ConstraintLayout or
            // the cast fails.
            return new FavoriteVideoBinding((ConstraintLayout) rootView, rvVideoGrid, progress, errorTitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
