/*
 * Inflates the vocal_call layout, or binds an existing root of it, and exposes the call screen's
 * children as final fields. Both inflate overloads return through bind, which finds sixteen
 * children by id in a fixed order and then either constructs the binding or throws for the first
 * missing one. The constructor stores each argument in its like-named field and also stores d a
 * second time as statusOverlay, so those two fields always hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.risingpark.risingvoiceindicator.RisingVoiceIndicator;

import glip.gg.R;

/**
 * Binds vocal_call: the root and the views that the callers read, each looked up by its id.
 */
public final class VocalCallBinding {
    public final ConstraintLayout rootView;

    /**
     * callTimer and callTimerText are separate fields bound to the separate ids call_timer and
     * call_timer_text, and bind needs both to exist.
     */
    public final TextView callTimer;

    public final TextView callStateText;

    public final RisingVoiceIndicator voiceIndicator;

    /**
     * bind needs an EditText under message_input; any other view type there makes the assignment
     * throw ClassCastException.
     */
    public final EditText messageInput;

    public final ImageView agentImage;

    public final ImageView userImage;

    public final TextView hangupButton;

    public final TextView muteButton;

    public final TextView sendButton;

    /**
     * This field is typed as a plain View, so any view type under action_id satisfies bind.
     */
    public final View actionId;

    public final TextView creditsText;

    public final RisingVoiceIndicator micLevel;

    public final TextView callTimerText;

    public final RisingVoiceIndicator l;

    public final View d;

    /** The agent's name over the call screen (the intent's agent_name). */
    public final TextView agentName;

    /** The connecting overlay, hidden once the socket connects: the view d. */
    public final View statusOverlay;

    /**
     * statusOverlay is not a parameter. It is set from d at the end, so code building this binding
     * by hand cannot give it a different view.
     */
    public VocalCallBinding(ConstraintLayout rootView,
            TextView callTimer,
            TextView callStateText,
            RisingVoiceIndicator voiceIndicator,
            EditText messageInput,
            ImageView agentImage,
            ImageView userImage,
            TextView hangupButton,
            TextView muteButton,
            TextView sendButton,
            View actionId,
            TextView creditsText,
            RisingVoiceIndicator micLevel,
            TextView callTimerText,
            RisingVoiceIndicator l,
            View d,
            TextView agentName) {
        this.rootView = rootView;
        this.callTimer = callTimer;
        this.callStateText = callStateText;
        this.voiceIndicator = voiceIndicator;
        this.messageInput = messageInput;
        this.agentImage = agentImage;
        this.userImage = userImage;
        this.hangupButton = hangupButton;
        this.muteButton = muteButton;
        this.sendButton = sendButton;
        this.actionId = actionId;
        this.creditsText = creditsText;
        this.micLevel = micLevel;
        this.callTimerText = callTimerText;
        this.l = l;
        this.d = d;
        this.agentName = agentName;
        // Assigned from d, so both final fields reference the same object, and a visibility change
        // made through either field affects that one view.
        this.statusOverlay = d;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout parameters on the layout's root element are not
     * applied, and the caller must attach the returned root.
     */
    public static VocalCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VocalCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the new root rather than the parent. The root is
        // added to parent afterwards only when attachToParent is true, and a true flag with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.vocal_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static VocalCallBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming exactly the view that was not
        // found. If both d and agent_name are absent, d is looked up first and the message names
        // it.
        missingId:
        {
            id = R.id.call_timer;
            TextView callTimer = ViewBindings.findChildViewById(rootView, id);
            if (callTimer == null) {
                break missingId;
            }

            id = R.id.call_state_text;
            TextView callStateText = ViewBindings.findChildViewById(rootView, id);
            if (callStateText == null) {
                break missingId;
            }

            id = R.id.voice_indicator;
            RisingVoiceIndicator voiceIndicator = ViewBindings.findChildViewById(rootView, id);
            if (voiceIndicator == null) {
                break missingId;
            }

            id = R.id.message_input;
            EditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            // The R field name here has to match the id in the layout. If that id is renamed in
            // the layout alone, this line stops compiling.
            id = R.id.agentImage;
            ImageView agentImage = ViewBindings.findChildViewById(rootView, id);
            if (agentImage == null) {
                break missingId;
            }

            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.hangup_button;
            TextView hangupButton = ViewBindings.findChildViewById(rootView, id);
            if (hangupButton == null) {
                break missingId;
            }

            id = R.id.mute_button;
            TextView muteButton = ViewBindings.findChildViewById(rootView, id);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.send_button;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.action_id;
            View actionId = ViewBindings.findChildViewById(rootView, id);
            if (actionId == null) {
                break missingId;
            }

            id = R.id.credits_text;
            TextView creditsText = ViewBindings.findChildViewById(rootView, id);
            if (creditsText == null) {
                break missingId;
            }

            id = R.id.mic_level;
            RisingVoiceIndicator micLevel = ViewBindings.findChildViewById(rootView, id);
            if (micLevel == null) {
                break missingId;
            }

            id = R.id.call_timer_text;
            TextView callTimerText = ViewBindings.findChildViewById(rootView, id);
            if (callTimerText == null) {
                break missingId;
            }

            id = R.id.l;
            RisingVoiceIndicator l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.d;
            View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.agent_name;
            TextView agentName = ViewBindings.findChildViewById(rootView, id);
            if (agentName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException, even
            // though all sixteen children were found.
            return new VocalCallBinding((ConstraintLayout) rootView, callTimer, callStateText, voiceIndicator, messageInput, agentImage, userImage, hangupButton, muteButton, sendButton, actionId, creditsText, micLevel, callTimerText, l, d, agentName);
        }
        // Reached only through a break. The NullPointerException message carries the resource name
        // of the view that was not found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
