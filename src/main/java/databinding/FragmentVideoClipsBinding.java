/*
 * Maps the fragment_video_clips layout to a ConstraintLayout root and nine child views, among them
 * three FrameLayout containers, a RecyclerView and two action views typed as plain View. inflate
 * builds the tree, attaches it only on request, and passes its root to bind. bind tries the ids in
 * field order, and the first absent one ends the search with a NullPointerException naming it, so
 * no binding comes back with a null field.
 */
package databinding;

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
 * Binds fragment_video_clips: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentVideoClipsBinding {
    public final ConstraintLayout rootView;

    public final FrameLayout errorView;

    public final RecyclerView videoList;

    public final TextView retryBtn;

    /**
     * Typed as View, as is btClipActionShare, so bind accepts any widget class under these ids.
     */
    public final View btClipActionEdit;

    public final View btClipActionShare;

    public final TextView backBtn;

    public final TextView labelCreateNewVideo;

    public final FrameLayout clipActionsContainer;

    /**
     * A FrameLayout found under the root by the root_container_layout id; it is a child view,
     * separate from rootView.
     */
    public final FrameLayout rootContainerLayout;

    /**
     * Assigns the ten arguments as given; bind, not this constructor, ensures that none is null.
     */
    public FragmentVideoClipsBinding(ConstraintLayout rootView,
            FrameLayout errorView,
            RecyclerView videoList,
            TextView retryBtn,
            View btClipActionEdit,
            View btClipActionShare,
            TextView backBtn,
            TextView labelCreateNewVideo,
            FrameLayout clipActionsContainer,
            FrameLayout rootContainerLayout) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.videoList = videoList;
        this.retryBtn = retryBtn;
        this.btClipActionEdit = btClipActionEdit;
        this.btClipActionShare = btClipActionShare;
        this.backBtn = backBtn;
        this.labelCreateNewVideo = labelCreateNewVideo;
        this.clipActionsContainer = clipActionsContainer;
        this.rootContainerLayout = rootContainerLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentVideoClipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVideoClipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root instead of the parent, which bind
        // depends on; the parent is still used for the root's layout params.
        View root = inflater.inflate(R.layout.fragment_video_clips, parent, false);
        if (attachToParent) {
            // Precondition: parent is non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentVideoClipsBinding bind(View rootView) {
        // Set right before each lookup, so on a break it holds the id of the view that was not
        // found.
        int id;
        // Checks run in order from error_view to root_container_layout. For example, with back_btn
        // absent, the first five succeed, the sixth breaks, and the last three ids are never
        // looked up.
        missingId:
        {
            id = R.id.error_view;
            FrameLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.video_list;
            RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
            if (videoList == null) {
                break missingId;
            }

            id = R.id.retry_btn;
            TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
            if (retryBtn == null) {
                break missingId;
            }

            id = R.id.bt_clip_action_edit;
            View btClipActionEdit = ViewBindings.findChildViewById(rootView, id);
            if (btClipActionEdit == null) {
                break missingId;
            }

            id = R.id.bt_clip_action_share;
            View btClipActionShare = ViewBindings.findChildViewById(rootView, id);
            if (btClipActionShare == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.label_create_new_video;
            TextView labelCreateNewVideo = ViewBindings.findChildViewById(rootView, id);
            if (labelCreateNewVideo == null) {
                break missingId;
            }

            id = R.id.clip_actions_container;
            FrameLayout clipActionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (clipActionsContainer == null) {
                break missingId;
            }

            id = R.id.root_container_layout;
            FrameLayout rootContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootContainerLayout == null) {
                break missingId;
            }

            // All nine lookups succeeded; the cast assumes the root passed in is a
            // ConstraintLayout.
            return new FragmentVideoClipsBinding((ConstraintLayout) rootView, errorView, videoList, retryBtn, btClipActionEdit, btClipActionShare, backBtn, labelCreateNewVideo, clipActionsContainer, rootContainerLayout);
        }
        // Resolves the id left by the break into its full resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
