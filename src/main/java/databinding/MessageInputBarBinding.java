/*
 * Turns the message_input_bar layout into a holder for its ConstraintLayout root and eleven views:
 * a RichContentEditText input, several TextViews, and ImageView, FrameLayout and plain View
 * elements. Either inflate overload inflates the tree and hands it to bind, which resolves the
 * eleven ids in field order and either builds the holder or halts at the first missing one.
 * Because bind checks every lookup, a holder it returns never carries a null view field, and
 * callers can use the fields without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView;
import tv.heyo.app.feature.customview.RichContentEditText;

import glip.gg.R;

/**
 * Binds message_input_bar: the root and the views that the callers read, each looked up by its id.
 */
public final class MessageInputBarBinding {
    public final ConstraintLayout rootView;

    public final RichContentEditText etChatbox;

    public final TextView btnAttach;

    /**
     * This field and rootMessageReplyLayoutMain are typed as plain View, so callers need a cast
     * for anything beyond generic View methods.
     */
    public final View divider;

    public final TextView btnSend;

    public final TextView btnSuperchatPayment;

    public final TextView replyUsername;

    public final TextView replyMessageText;

    public final ImageView ivCloseReplyMain;

    public final FrameLayout replyColorBar;

    public final View rootMessageReplyLayoutMain;

    public final TextView nameView;

    public MessageInputBarBinding(ConstraintLayout rootView,
            RichContentEditText etChatbox,
            TextView btnAttach,
            View divider,
            TextView btnSend,
            TextView btnSuperchatPayment,
            TextView replyUsername,
            TextView replyMessageText,
            ImageView ivCloseReplyMain,
            FrameLayout replyColorBar,
            View rootMessageReplyLayoutMain,
            TextView nameView) {
        this.rootView = rootView;
        this.etChatbox = etChatbox;
        this.btnAttach = btnAttach;
        this.divider = divider;
        this.btnSend = btnSend;
        this.btnSuperchatPayment = btnSuperchatPayment;
        this.replyUsername = replyUsername;
        this.replyMessageText = replyMessageText;
        this.ivCloseReplyMain = ivCloseReplyMain;
        this.replyColorBar = replyColorBar;
        this.rootMessageReplyLayoutMain = rootMessageReplyLayoutMain;
        this.nameView = nameView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MessageInputBarBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root comes back detached and without layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    public static MessageInputBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach false means inflate returns the inflated root rather than parent, while parent
        // still shapes its layout params. The root is attached by addView only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.message_input_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static MessageInputBarBinding bind(View rootView) {
        // Holds the id being checked; a break leaves it pointing at the first view not found,
        // which the code after the block reports.
        int id;
        missingId:
        {
            // The checks run in the same order as the fields, and this order decides which id is
            // named when several are missing.
            id = R.id.et_chatbox;
            RichContentEditText etChatbox = ViewBindings.findChildViewById(rootView, id);
            if (etChatbox == null) {
                break missingId;
            }

            id = R.id.btn_attach;
            TextView btnAttach = ViewBindings.findChildViewById(rootView, id);
            if (btnAttach == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.btn_send;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btn_superchat_payment;
            TextView btnSuperchatPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnSuperchatPayment == null) {
                break missingId;
            }

            id = R.id.reply_username;
            TextView replyUsername = ViewBindings.findChildViewById(rootView, id);
            if (replyUsername == null) {
                break missingId;
            }

            id = R.id.reply_message_text;
            TextView replyMessageText = ViewBindings.findChildViewById(rootView, id);
            if (replyMessageText == null) {
                break missingId;
            }

            id = R.id.iv_close_reply_main;
            ImageView ivCloseReplyMain = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseReplyMain == null) {
                break missingId;
            }

            id = R.id.reply_color_bar;
            FrameLayout replyColorBar = ViewBindings.findChildViewById(rootView, id);
            if (replyColorBar == null) {
                break missingId;
            }

            id = R.id.root_message_reply_layout_main;
            View rootMessageReplyLayoutMain = ViewBindings.findChildViewById(rootView, id);
            if (rootMessageReplyLayoutMain == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // Runs only once all eleven views were found; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new MessageInputBarBinding((ConstraintLayout) rootView, etChatbox, btnAttach, divider, btnSend, btnSuperchatPayment, replyUsername, replyMessageText, ivCloseReplyMain, replyColorBar, rootMessageReplyLayoutMain, nameView);
        }
        // Example: a tree with et_chatbox and btn_attach but no divider breaks at the third check,
        // so the message names divider and the remaining eight ids are never looked up.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
