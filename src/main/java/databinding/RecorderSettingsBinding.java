package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds recorder_settings: the root and the views that the callers read, each looked up by its id.
 */
public final class RecorderSettingsBinding {
    public final ConstraintLayout rootView;

    public final TextView startRecorderButton;

    public final View lifecycleOwner;

    public final View viewModel;

    public RecorderSettingsBinding(ConstraintLayout rootView,
            TextView startRecorderButton,
            View lifecycleOwner,
            View viewModel) {
        this.rootView = rootView;
        this.startRecorderButton = startRecorderButton;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecorderSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecorderSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recorder_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static RecorderSettingsBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.start_recorder_button;
            TextView startRecorderButton = ViewBindings.findChildViewById(rootView, id);
            if (startRecorderButton == null) {
                break missingId;
            }

            id = R.id.lifecycle_owner;
            View lifecycleOwner = ViewBindings.findChildViewById(rootView, id);
            if (lifecycleOwner == null) {
                break missingId;
            }

            id = R.id.view_model;
            View viewModel = ViewBindings.findChildViewById(rootView, id);
            if (viewModel == null) {
                break missingId;
            }

            return new RecorderSettingsBinding((ConstraintLayout) rootView, startRecorderButton, lifecycleOwner, viewModel);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
