package messaging;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The bar that MessageListActivity shows a non-member in place of the input (chatListener): the
 * subscribe bar (InflatedChatBinding, inflated_chat) or the join bar (JoinGroupBarBinding,
 * join_group_bar). Both are a root with one button, read as button or joinButton.
 */
public abstract class ChatListener {
    public final ConstraintLayout rootView;

    public final TextView button;

    public final TextView joinButton;

    protected ChatListener(ConstraintLayout rootView, TextView button) {
        this.rootView = rootView;
        this.button = button;
        this.joinButton = button;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
