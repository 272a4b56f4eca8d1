/*
 * Binds the youtube_item layout. inflate builds the view tree, adds it to a parent if asked, and
 * passes it to bind. bind finds the title, author and button views and wraps them with the root.
 */
package app.dispatch4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds youtube_item: the root and the views that the callers read, each looked up by its id.
 */
public final class YoutubeItemBinding {
    public final ConstraintLayout rootView;

    public final TextView videoTitle;

    public final TextView authorName;

    public final View btnYoutube;

    public YoutubeItemBinding(ConstraintLayout rootView, TextView videoTitle, TextView authorName, View btnYoutube) {
        this.rootView = rootView;
        this.videoTitle = videoTitle;
        this.authorName = authorName;
        this.btnYoutube = btnYoutube;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static YoutubeItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root takes no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    public static YoutubeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent still supplies layout params, while passing false here and calling addView
        // below attaches the root only once.
        View root = inflater.inflate(R.layout.youtube_item, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static YoutubeItemBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception at the end names the view that was
        // not found.
        int id = R.id.video_title;
        TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
        if (videoTitle != null) {
            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName != null) {
                id = R.id.btn_youtube;
                View btnYoutube = ViewBindings.findChildViewById(rootView, id);
                if (btnYoutube != null) {
                    // The cast assumes the root is a ConstraintLayout, and any other root type
                    // throws ClassCastException.
                    return new YoutubeItemBinding((ConstraintLayout) rootView, videoTitle, authorName, btnYoutube);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
