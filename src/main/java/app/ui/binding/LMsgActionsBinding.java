/*
 * Wraps the views of the message-actions layout: a root plus six children. inflate builds the tree
 * unattached, optionally adds it to a parent, and always ends in bind. bind looks up the six ids
 * in order and stops at the first one missing. Every field is final, so a binding belongs to
 * exactly one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds lmsg_actions: the root and the views that the callers read, each looked up by its id.
 */
public final class LMsgActionsBinding {
    public final ConstraintLayout rootView;

    public final TextView dlgBtnDeleteMessage;

    public final TextView btnReplyMessage;

    /**
     * Typed as plain View, so bind accepts any view kind under dlg_btn_forward. Text or image
     * methods need a cast by the caller.
     */
    public final View dlgBtnForward;

    public final TextView btnComment;

    public final TextView btnPinMessage;

    public final TextView text;

    public LMsgActionsBinding(ConstraintLayout rootView,
            TextView dlgBtnDeleteMessage,
            TextView btnReplyMessage,
            View dlgBtnForward,
            TextView btnComment,
            TextView btnPinMessage,
            TextView text) {
        this.rootView = rootView;
        this.dlgBtnDeleteMessage = dlgBtnDeleteMessage;
        this.btnReplyMessage = btnReplyMessage;
        this.dlgBtnForward = dlgBtnForward;
        this.btnComment = btnComment;
        this.btnPinMessage = btnPinMessage;
        this.text = text;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LMsgActionsBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach gives a root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static LMsgActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false here so the inflater returns the layout root, not the parent, and bind
        // searches the right tree.
        View root = inflater.inflate(R.layout.lmsg_actions, parent, false);
        // A true attachToParent with a null parent fails with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static LMsgActionsBinding bind(View rootView) {
        // id is updated before each lookup so that the error path can report which view was
        // absent. For example, if btnComment is missing, id equals R.id.btnComment when the block
        // breaks.
        int id;
        missingId:
        {
            id = R.id.dlg_btn_delete_message;
            TextView dlgBtnDeleteMessage = ViewBindings.findChildViewById(rootView, id);
            if (dlgBtnDeleteMessage == null) {
                break missingId;
            }

            id = R.id.btnReplyMessage;
            TextView btnReplyMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnReplyMessage == null) {
                break missingId;
            }

            id = R.id.dlg_btn_forward;
            View dlgBtnForward = ViewBindings.findChildViewById(rootView, id);
            if (dlgBtnForward == null) {
                break missingId;
            }

            id = R.id.btnComment;
            TextView btnComment = ViewBindings.findChildViewById(rootView, id);
            if (btnComment == null) {
                break missingId;
            }

            id = R.id.btnPinMessage;
            TextView btnPinMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnPinMessage == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Runs only after all six views were found. The root must be a ConstraintLayout or the
            // cast throws.
            return new LMsgActionsBinding((ConstraintLayout) rootView, dlgBtnDeleteMessage, btnReplyMessage, dlgBtnForward, btnComment, btnPinMessage, text);
        }
        // The resource name, not the number, goes into the NullPointerException message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
