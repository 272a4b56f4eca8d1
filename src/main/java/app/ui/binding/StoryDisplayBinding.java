/*
 * Gives typed access to the views of story_display. Both inflate forms go through the
 * three-argument one, which inflates the layout, adds it to the parent on request and hands the
 * root to bind. bind looks up nine child views in a fixed order and builds the holder only if each
 * one is found. The fields are final and hold exactly the views bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;
import tv.heyo.app.feature.livecliping.customview.StoriesProgressView;

/**
 * Binds story_display: the root and the views that the callers read, each looked up by its id.
 */
public final class StoryDisplayBinding {
    public final ConstraintLayout rootView;

    public final EditText commentInput;

    public final ViewPager2 exoPager;

    public final View leftTapArea;

    public final LinearLayout overlay;

    public final View rightTapArea;

    public final ImageView sendButton;

    public final StoriesProgressView storiesProgressView;

    public final ProgressBar storyDisplayVideoProgress;

    public final TextView viewsButton;

    /**
     * Ten parameters are matched by position only. leftTapArea and rightTapArea are both plain
     * View, so swapping them compiles and stores each in the other's field.
     */
    public StoryDisplayBinding(ConstraintLayout rootView, EditText commentInput, ViewPager2 exoPager,
            View leftTapArea, LinearLayout overlay, View rightTapArea, ImageView sendButton,
            StoriesProgressView storiesProgressView, ProgressBar storyDisplayVideoProgress,
            TextView viewsButton) {
        this.rootView = rootView;
        this.commentInput = commentInput;
        this.exoPager = exoPager;
        this.leftTapArea = leftTapArea;
        this.overlay = overlay;
        this.rightTapArea = rightTapArea;
        this.sendButton = sendButton;
        this.storiesProgressView = storiesProgressView;
        this.storyDisplayVideoProgress = storyDisplayVideoProgress;
        this.viewsButton = viewsButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root's layout_ attributes are not applied.
     */
    public static StoryDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoryDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given: the parent only supplies the root's
        // layout params, and the returned view is the layout's own root and not parent.
        View root = inflater.inflate(R.layout.story_display, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static StoryDisplayBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that failed; e.g. with
        // comment_input and exo_pager found but left_tap_area missing, the message names
        // left_tap_area and the remaining six lookups never run.
        int id;
        missingId:
        {
            id = R.id.comment_input;
            EditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }
            id = R.id.exo_pager;
            // The variable's type fixes the inferred return type, so a view with this id that is
            // not a ViewPager2 throws ClassCastException here instead of counting as missing.
            ViewPager2 exoPager = ViewBindings.findChildViewById(rootView, id);
            if (exoPager == null) {
                break missingId;
            }
            id = R.id.left_tap_area;
            View leftTapArea = ViewBindings.findChildViewById(rootView, id);
            if (leftTapArea == null) {
                break missingId;
            }
            id = R.id.overlay;
            LinearLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.right_tap_area;
            View rightTapArea = ViewBindings.findChildViewById(rootView, id);
            if (rightTapArea == null) {
                break missingId;
            }
            id = R.id.send_button;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            id = R.id.stories_progress_view;
            StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
            if (storiesProgressView == null) {
                break missingId;
            }
            id = R.id.story_display_video_progress;
            ProgressBar storyDisplayVideoProgress = ViewBindings.findChildViewById(rootView, id);
            if (storyDisplayVideoProgress == null) {
                break missingId;
            }
            id = R.id.views_button;
            TextView viewsButton = ViewBindings.findChildViewById(rootView, id);
            if (viewsButton == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the root must be a ConstraintLayout
            // for the cast to pass.
            return new StoryDisplayBinding((ConstraintLayout) rootView, commentInput, exoPager,
                    leftTapArea, overlay, rightTapArea, sendButton, storiesProgressView,
                    storyDisplayVideoProgress, viewsButton);
        }
        // Only reached through a break; the numeric id becomes its resource name in the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
