/*
 * Inflates or wraps the recorder_active_button layout and exposes its ConstraintLayout root and
 * six child views as final fields. Both inflate overloads create the view tree and hand it to
 * bind. bind looks up chronometer, btn_settings, btn_pause, tv_pause, iv_pause and btn_stop in
 * that order and constructs the binding only after all six are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds recorder_active_button: the root and the views that the callers read, each looked up by its id.
 */
public final class RecorderActiveButtonBinding {
    public final ConstraintLayout rootView;

    public final Chronometer chronometer;

    public final TextView btnSettings;

    public final TextView btnPause;

    public final TextView tvPause;

    public final ImageView ivPause;

    public final TextView btnStop;

    public RecorderActiveButtonBinding(ConstraintLayout rootView,
            Chronometer chronometer,
            TextView btnSettings,
            TextView btnPause,
            TextView tvPause,
            ImageView ivPause,
            TextView btnStop) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.btnSettings = btnSettings;
        this.btnPause = btnPause;
        this.tvPause = tvPause;
        this.ivPause = ivPause;
        this.btnStop = btnStop;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecorderActiveButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecorderActiveButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false keeps inflate returning the layout root, not the parent; attaching is done by
        // addView instead, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recorder_active_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static RecorderActiveButtonBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when a break leaves the block it
        // still names the view that was not found. For example, with both btn_pause and btn_stop
        // absent, the message names btn_pause because it is checked first.
        int id;
        missingId:
        {
            id = R.id.chronometer;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view with this id but of another type throws ClassCastException here
            // rather than the missing-view NullPointerException.
            Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.btn_pause;
            TextView btnPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPause == null) {
                break missingId;
            }

            id = R.id.tv_pause;
            TextView tvPause = ViewBindings.findChildViewById(rootView, id);
            if (tvPause == null) {
                break missingId;
            }

            id = R.id.iv_pause;
            ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPause == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            TextView btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded, so all six child arguments are
            // non-null. The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new RecorderActiveButtonBinding((ConstraintLayout) rootView, chronometer, btnSettings, btnPause, tvPause, ivPause, btnStop);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
