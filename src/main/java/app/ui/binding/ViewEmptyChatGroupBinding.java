/*
 * Inflates view_empty_chat_group, or binds an existing root of it, and keeps the root and four
 * child views in final fields. Both inflate overloads lead into bind, which finds the children by
 * id in a fixed order, casts the root to ConstraintLayout and builds the binding. The first child
 * not found ends the search with a NullPointerException naming it.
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
 * Binds view_empty_chat_group: the root and the views that the callers read, each looked up by its id.
 */
public final class ViewEmptyChatGroupBinding {
    public final ConstraintLayout rootView;

    public final TextView noMessageChatView;

    /**
     * This field is typed as a plain View, so bind accepts any view type under
     * view_invite_friends, while the three text fields require a TextView.
     */
    public final View viewInviteFriends;

    public final TextView tvEmptyTitle;

    public final TextView tvEmptySubtitle;

    public ViewEmptyChatGroupBinding(ConstraintLayout rootView,
            TextView noMessageChatView,
            View viewInviteFriends,
            TextView tvEmptyTitle,
            TextView tvEmptySubtitle) {
        this.rootView = rootView;
        this.noMessageChatView = noMessageChatView;
        this.viewInviteFriends = viewInviteFriends;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvEmptySubtitle = tvEmptySubtitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent drops the layout parameters on the layout's root element, and the
     * caller must attach the returned root itself.
     */
    public static ViewEmptyChatGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewEmptyChatGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root rather than the parent.
        // Attachment happens separately below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_empty_chat_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ViewEmptyChatGroupBinding bind(View rootView) {
        int id;
        // A failed lookup jumps past the return with id holding the failed id. For example, a
        // layout lacking view_invite_friends stops there, and tvEmptyTitle and tvEmptySubtitle are
        // never searched.
        missingId:
        {
            id = R.id.no_message_chat_view;
            TextView noMessageChatView = ViewBindings.findChildViewById(rootView, id);
            if (noMessageChatView == null) {
                break missingId;
            }

            id = R.id.view_invite_friends;
            View viewInviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (viewInviteFriends == null) {
                break missingId;
            }

            id = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            id = R.id.tvEmptySubtitle;
            TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptySubtitle == null) {
                break missingId;
            }

            return new ViewEmptyChatGroupBinding((ConstraintLayout) rootView, noMessageChatView, viewInviteFriends, tvEmptyTitle, tvEmptySubtitle);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message
        // names the missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
