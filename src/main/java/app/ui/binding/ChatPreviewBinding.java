package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import glip.gg.R;

/**
 * Binds chat_preview, the overlay line that shows the latest stream chat message while the full
 * stream overlay is closed.
 */
public final class ChatPreviewBinding {
    public final FrameLayout root;

    public final TextView messageView;

    public ChatPreviewBinding(FrameLayout root, TextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ChatPreviewBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.chat_preview, null, false);
        return new ChatPreviewBinding(root, root.findViewById(R.id.message_view));
    }
}
