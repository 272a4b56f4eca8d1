/*
 * Keeps the activity_group_detail views under a LinearLayout root: an ImageButton for back, a
 * ProgressBar, a RecyclerView of group members and a title text. inflate creates the layout with
 * no parent and hands its root to bind. bind resolves the four children by id in that order and
 * builds the holder only when none is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_group_detail, the group's member list: the back button, the title, the members
 * and the progress bar shown until they load.
 */
public final class ActivityGroupDetailBinding {
    public final LinearLayout rootView;

    public final ImageButton btBack;

    public final ProgressBar progressBar;

    public final RecyclerView rvGroupMembers;

    public final TextView tvGroupScreenTitle;

    public ActivityGroupDetailBinding(LinearLayout rootView, ImageButton btBack,
            ProgressBar progressBar, RecyclerView rvGroupMembers, TextView tvGroupScreenTitle) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.progressBar = progressBar;
        this.rvGroupMembers = rvGroupMembers;
        this.tvGroupScreenTitle = tvGroupScreenTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this parentless overload exists, so the root's layout_ attributes get no container to
     * apply to, and the caller must attach getRoot() itself.
     */
    public static ActivityGroupDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_group_detail, null, false));
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityGroupDetailBinding bind(View rootView) {
        // Last id attempted. If rvGroupMembers is missing, a break leaves id at
        // R.id.rvGroupMembers, tvGroupScreenTitle is not looked up, and the message names
        // rvGroupMembers.
        int id;
        missingId:
        {
            id = R.id.btBack;
            ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvGroupMembers;
            RecyclerView rvGroupMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupMembers == null) {
                break missingId;
            }

            id = R.id.tvGroupScreenTitle;
            TextView tvGroupScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupScreenTitle == null) {
                break missingId;
            }

            // The cast needs the passed root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new ActivityGroupDetailBinding((LinearLayout) rootView, btBack, progressBar,
                    rvGroupMembers, tvGroupScreenTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
