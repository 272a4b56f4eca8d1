package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;
import messaging.ChatListener;

/**
 * Binds join_group_bar: the root and the views that the callers read, each looked up by its id.
 */
public final class JoinGroupBarBinding extends ChatListener {
    public JoinGroupBarBinding(ConstraintLayout rootView,
            TextView joinButton) {
        super(rootView, joinButton);
    }

    public static JoinGroupBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JoinGroupBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.join_group_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static JoinGroupBarBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.join_button;
            TextView joinButton = ViewBindings.findChildViewById(rootView, id);
            if (joinButton == null) {
                break missingId;
            }

            return new JoinGroupBarBinding((ConstraintLayout) rootView, joinButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
