package chatbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;
import messaging.ChatListener;

/**
 * Binds inflated_chat: the root and the views that the callers read, each looked up by its id.
 */
public final class InflatedChatBinding extends ChatListener {
    public InflatedChatBinding(ConstraintLayout rootView,
            TextView button) {
        super(rootView, button);
    }

    public static InflatedChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InflatedChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.inflated_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static InflatedChatBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new InflatedChatBinding((ConstraintLayout) rootView, button);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
