/*
 * Inflates activity_audio_settings_accessibility_container, or wraps one inflated elsewhere, and
 * gives callers its root and permission button. Both inflate forms end in bind, which also serves
 * a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_audio_settings_accessibility_container: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityAudioSettingsAccessibilityContainerBinding {
    public final ConstraintLayout rootView;

    public final TextView btnAccessibilityPermission;

    public ActivityAudioSettingsAccessibilityContainerBinding(ConstraintLayout rootView,
            TextView btnAccessibilityPermission) {
        this.rootView = rootView;
        this.btnAccessibilityPermission = btnAccessibilityPermission;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAudioSettingsAccessibilityContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAudioSettingsAccessibilityContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view itself when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_audio_settings_accessibility_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityAudioSettingsAccessibilityContainerBinding bind(View rootView) {
        int id;
        // A missing view breaks out of this block to the error below; a found one returns from
        // inside it.
        missingId:
        {
            id = R.id.btn_accessibility_permission;
            TextView btnAccessibilityPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnAccessibilityPermission == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new ActivityAudioSettingsAccessibilityContainerBinding((ConstraintLayout) rootView, btnAccessibilityPermission);
        }
        // id still holds the view that was not found, so the message names its resource.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
