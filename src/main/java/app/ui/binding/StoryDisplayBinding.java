package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds story_display: the root and the views that the callers read, each looked up by its id.
 */
public final class StoryDisplayBinding {
    public final ConstraintLayout rootView;

    public final ImageView sendButton;

    public final ProgressBar storiesProgressView;

    public StoryDisplayBinding(ConstraintLayout rootView,
            ImageView sendButton,
            ProgressBar storiesProgressView) {
        this.rootView = rootView;
        this.sendButton = sendButton;
        this.storiesProgressView = storiesProgressView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StoryDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoryDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.story_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static StoryDisplayBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.send_button;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.stories_progress_view;
            ProgressBar storiesProgressView = ViewBindings.findChildViewById(rootView, id);
            if (storiesProgressView == null) {
                break missingId;
            }

            return new StoryDisplayBinding((ConstraintLayout) rootView, sendButton, storiesProgressView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
