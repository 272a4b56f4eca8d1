/*
 * Inflates or wraps the stream_selector layout and exposes its ConstraintLayout root and nineteen
 * child views as final fields. Both inflate overloads produce the view tree and pass it to bind,
 * which looks the children up one by one in the order of the constructor's parameters and builds
 * the binding only once every lookup succeeds. Five of the children are held as plain View, so any
 * view type with those ids passes binding, and callers needing more than View methods must cast
 * them themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds stream_selector: the root and the views that the callers read, each looked up by its id.
 */
public final class StreamSelectorBinding {
    public final ConstraintLayout rootView;

    public final TextView buttonFacebook;

    public final TextView backBtn;

    public final TextView buttonStartStream;

    public final TextView buttonYoutube;

    public final TextView buttonTwitch;

    public final TextView custom1Rtmp;

    public final TextView custom2Rtmp;

    /**
     * Because this field is typed EditText, bind requires the view at stream_title_input to be an
     * EditText or a subclass; the same holds for streamDescInput.
     */
    public final EditText streamTitleInput;

    public final EditText streamDescInput;

    /**
     * Held as View, so the binding gives no typed access to this view or its children; the same is
     * true of streamClientType, streamOverlaySetup, twitchConnectionStatus and ytConnectionStatus.
     */
    public final View viewStreamDetail;

    public final View streamClientType;

    public final FrameLayout streamInputContainer;

    public final TextView title;

    public final FrameLayout streamOverlayContainer;

    public final TextView streamOverlayButton;

    public final View streamOverlaySetup;

    public final View twitchConnectionStatus;

    public final View ytConnectionStatus;

    /**
     * Typed as SwitchCompat, so the view at stream_overlay_switch must be a SwitchCompat or a
     * subclass; an android.widget.Switch there would fail the cast in bind.
     */
    public final SwitchCompat streamOverlaySwitch;

    /**
     * Stores each argument in its field unchanged and checks nothing. bind is the path that
     * guarantees every field is non-null, while a direct caller could pass nulls.
     */
    public StreamSelectorBinding(ConstraintLayout rootView,
            TextView buttonFacebook,
            TextView backBtn,
            TextView buttonStartStream,
            TextView buttonYoutube,
            TextView buttonTwitch,
            TextView custom1Rtmp,
            TextView custom2Rtmp,
            EditText streamTitleInput,
            EditText streamDescInput,
            View viewStreamDetail,
            View streamClientType,
            FrameLayout streamInputContainer,
            TextView title,
            FrameLayout streamOverlayContainer,
            TextView streamOverlayButton,
            View streamOverlaySetup,
            View twitchConnectionStatus,
            View ytConnectionStatus,
            SwitchCompat streamOverlaySwitch) {
        this.rootView = rootView;
        this.buttonFacebook = buttonFacebook;
        this.backBtn = backBtn;
        this.buttonStartStream = buttonStartStream;
        this.buttonYoutube = buttonYoutube;
        this.buttonTwitch = buttonTwitch;
        this.custom1Rtmp = custom1Rtmp;
        this.custom2Rtmp = custom2Rtmp;
        this.streamTitleInput = streamTitleInput;
        this.streamDescInput = streamDescInput;
        this.viewStreamDetail = viewStreamDetail;
        this.streamClientType = streamClientType;
        this.streamInputContainer = streamInputContainer;
        this.title = title;
        this.streamOverlayContainer = streamOverlayContainer;
        this.streamOverlayButton = streamOverlayButton;
        this.streamOverlaySetup = streamOverlaySetup;
        this.twitchConnectionStatus = twitchConnectionStatus;
        this.ytConnectionStatus = ytConnectionStatus;
        this.streamOverlaySwitch = streamOverlaySwitch;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StreamSelectorBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static StreamSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false keeps inflate returning the layout root, not the parent, and a given parent
        // only supplies LayoutParams. Attaching is left to addView, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.stream_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static StreamSelectorBinding bind(View rootView) {
        // id always holds the id being looked up, so a break leaves it naming the first missing
        // view. For example, if both button_youtube and title are absent, the message names
        // button_youtube, because it is checked fourth and title thirteenth.
        int id;
        missingId:
        {
            id = R.id.button_facebook;
            // findChildViewById is generic, and its result is cast to TextView at this assignment.
            // A present view of another type with this id throws ClassCastException here instead
            // of the missing-view NullPointerException.
            TextView buttonFacebook = ViewBindings.findChildViewById(rootView, id);
            if (buttonFacebook == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.button_start_stream;
            TextView buttonStartStream = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartStream == null) {
                break missingId;
            }

            id = R.id.button_youtube;
            TextView buttonYoutube = ViewBindings.findChildViewById(rootView, id);
            if (buttonYoutube == null) {
                break missingId;
            }

            id = R.id.button_twitch;
            TextView buttonTwitch = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwitch == null) {
                break missingId;
            }

            id = R.id.custom1_rtmp;
            TextView custom1Rtmp = ViewBindings.findChildViewById(rootView, id);
            if (custom1Rtmp == null) {
                break missingId;
            }

            id = R.id.custom2_rtmp;
            TextView custom2Rtmp = ViewBindings.findChildViewById(rootView, id);
            if (custom2Rtmp == null) {
                break missingId;
            }

            id = R.id.stream_title_input;
            // The cast to EditText happens at this assignment, so a plain TextView with this id
            // throws ClassCastException here even though it is present.
            EditText streamTitleInput = ViewBindings.findChildViewById(rootView, id);
            if (streamTitleInput == null) {
                break missingId;
            }

            id = R.id.stream_desc_input;
            EditText streamDescInput = ViewBindings.findChildViewById(rootView, id);
            if (streamDescInput == null) {
                break missingId;
            }

            id = R.id.view_stream_detail;
            // Typed as View, so any view with this id passes; only its absence stops the binding.
            View viewStreamDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewStreamDetail == null) {
                break missingId;
            }

            id = R.id.stream_client_type;
            View streamClientType = ViewBindings.findChildViewById(rootView, id);
            if (streamClientType == null) {
                break missingId;
            }

            id = R.id.stream_input_container;
            FrameLayout streamInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (streamInputContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.stream_overlay_container;
            FrameLayout streamOverlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (streamOverlayContainer == null) {
                break missingId;
            }

            id = R.id.stream_overlay_button;
            TextView streamOverlayButton = ViewBindings.findChildViewById(rootView, id);
            if (streamOverlayButton == null) {
                break missingId;
            }

            id = R.id.stream_overlay_setup;
            View streamOverlaySetup = ViewBindings.findChildViewById(rootView, id);
            if (streamOverlaySetup == null) {
                break missingId;
            }

            id = R.id.twitch_connection_status;
            View twitchConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (twitchConnectionStatus == null) {
                break missingId;
            }

            id = R.id.yt_connection_status;
            View ytConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (ytConnectionStatus == null) {
                break missingId;
            }

            id = R.id.stream_overlay_switch;
            SwitchCompat streamOverlaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (streamOverlaySwitch == null) {
                break missingId;
            }

            // Reached only when every lookup above found a view, so each child argument is
            // non-null. The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new StreamSelectorBinding((ConstraintLayout) rootView, buttonFacebook, backBtn, buttonStartStream, buttonYoutube, buttonTwitch, custom1Rtmp, custom2Rtmp, streamTitleInput, streamDescInput, viewStreamDetail, streamClientType, streamInputContainer, title, streamOverlayContainer, streamOverlayButton, streamOverlaySetup, twitchConnectionStatus, ytConnectionStatus, streamOverlaySwitch);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, so the
        // message names the view by entry, such as id/back_btn, rather than by a raw number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
