package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

public final class ViewBundle {
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    /** The second and third views when they are fragment_video_tippers' progress bar and list. */
    public final ProgressBar progressBar;
    public final RecyclerView rvTippers;

    /**
     * Stores the five views in parameter order, with no null checks.
     */
    public ViewBundle(ViewGroup viewGroup, View view, View view2, View view3, View view4) {
        this.root = viewGroup;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
        this.progressBar = view2 instanceof ProgressBar ? (ProgressBar) view2 : null;
        this.rvTippers = view3 instanceof RecyclerView ? (RecyclerView) view3 : null;
    }

    /**
     * Binds fragment_video_tippers: the dimmed area above the sheet, the progress bar, the tippers
     * list and the title. Throws NullPointerException naming the first view missing.
     */
    public static ViewBundle bind(View rootView) {
        int[] ids = {R.id.dismiss_area, R.id.progress_bar, R.id.rv_tippers, R.id.title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ViewBundle((ViewGroup) rootView, views[0], views[1], views[2], views[3]);
    }
}
