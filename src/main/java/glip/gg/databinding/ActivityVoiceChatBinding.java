/*
 * Holds typed references to the views of the activity_voice_chat layout so that callers need no
 * repeated id lookups. A caller can inflate the layout through either inflate overload, which both
 * end in bind, or can pass an already inflated root straight to bind. bind checks twelve ids in a
 * fixed order and builds the instance only after all of them resolve. Every field is final, so the
 * references are fixed from construction onward.
 */
package glip.gg.databinding;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_voice_chat: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityVoiceChatBinding {
    /**
     * Assigned only from bind's argument after a cast, so a root of any class other than
     * ConstraintLayout fails with ClassCastException, and that cast runs only after all twelve
     * lookups succeed.
     */
    public final ConstraintLayout rootView;

    /**
     * Typed only as View, so callers can set click listeners and visibility but must cast to reach
     * anything widget-specific; btnLeaveCall and btnEndCall below are typed the same way.
     */
    public final View btBack;

    public final TextView btnStartBraleVex;

    public final FrameLayout callEndedView;

    public final TextView tvDescription;

    public final ImageView ivMicImageView;

    public final TextView tvTitle;

    public final TextView tvSubTitle;

    /**
     * Nothing here sets an adapter or layout manager, so the caller must attach both before the
     * list shows any members.
     */
    public final RecyclerView rvMembers;

    public final View btnLeaveCall;

    public final View btnEndCall;

    public final ImageView ivGroupImage;

    public final ImageView ivSpeaker;

    /**
     * Parameters follow the order in which bind finds the views. The assignments below run in a
     * different order, which changes nothing because each one only stores a reference.
     */
    public ActivityVoiceChatBinding(ConstraintLayout rootView,
            View btBack,
            TextView btnStartBraleVex,
            FrameLayout callEndedView,
            TextView tvDescription,
            ImageView ivMicImageView,
            TextView tvTitle,
            TextView tvSubTitle,
            RecyclerView rvMembers,
            View btnLeaveCall,
            View btnEndCall,
            ImageView ivGroupImage,
            ImageView ivSpeaker) {
        this.ivSpeaker = ivSpeaker;
        this.ivGroupImage = ivGroupImage;
        this.btnEndCall = btnEndCall;
        this.btnLeaveCall = btnLeaveCall;
        this.rvMembers = rvMembers;
        this.rootView = rootView;
        this.btBack = btBack;
        this.btnStartBraleVex = btnStartBraleVex;
        this.callEndedView = callEndedView;
        this.tvDescription = tvDescription;
        this.ivMicImageView = ivMicImageView;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
    }

    /**
     * Returns the same object bind received, already cast, so a caller gets the layout's top view
     * without a further cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no LayoutParams from a container and is left
     * unattached.
     */
    public static ActivityVoiceChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, because with attaching on it would return the
     * parent instead of the layout's root, and bind needs the root. Attaching is then done by
     * hand. parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static ActivityVoiceChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_voice_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityVoiceChatBinding bind(View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup came back null.
        int id;
        missingId:
        {
            // Each id is stored just before its lookup, and the lookups run in this order, so if
            // both bt_back and iv_speaker are absent the message names only bt_back.
            id = R.id.bt_back;
            View btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.btnStartBraleVex;
            TextView btnStartBraleVex = ViewBindings.findChildViewById(rootView, id);
            if (btnStartBraleVex == null) {
                break missingId;
            }

            id = R.id.call_ended_view;
            FrameLayout callEndedView = ViewBindings.findChildViewById(rootView, id);
            if (callEndedView == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.iv_mic_image_view;
            ImageView ivMicImageView = ViewBindings.findChildViewById(rootView, id);
            if (ivMicImageView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.rv_members;
            RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvMembers == null) {
                break missingId;
            }

            id = R.id.btn_leave_call;
            View btnLeaveCall = ViewBindings.findChildViewById(rootView, id);
            if (btnLeaveCall == null) {
                break missingId;
            }

            id = R.id.btn_end_call;
            View btnEndCall = ViewBindings.findChildViewById(rootView, id);
            if (btnEndCall == null) {
                break missingId;
            }

            id = R.id.iv_group_image;
            ImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupImage == null) {
                break missingId;
            }

            id = R.id.iv_speaker;
            ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, so no field of the new
            // instance is null.
            return new ActivityVoiceChatBinding((ConstraintLayout) rootView, btBack, btnStartBraleVex, callEndedView, tvDescription, ivMicImageView, tvTitle, tvSubTitle, rvMembers, btnLeaveCall, btnEndCall, ivGroupImage, ivSpeaker);
        }
        // Turns the numeric id into a readable resource name. For example, when btn_end_call is
        // absent the message ends in id/btn_end_call rather than a bare integer.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
