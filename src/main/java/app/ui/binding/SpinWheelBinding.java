/*
 * Gives typed access to the views of activity_spin_wheel. inflate builds the tree with no parent
 * and passes its root to bind. bind looks up six child views by id in a fixed order and builds the
 * holder only when all of them are present. Every field is final and set once from what bind
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_spin_wheel: the wheel over its background with the marker on top, the result
 * line, and the spin and back buttons.
 */
public final class SpinWheelBinding {
    public final FrameLayout rootView;

    public final ImageView backButton;

    public final ImageView ivMarker;

    public final ImageView ivWheel;

    public final ImageView ivWheelBackground;

    public final TextView spinButton;

    public final TextView tvResult;

    public SpinWheelBinding(FrameLayout rootView, ImageView backButton, ImageView ivMarker,
            ImageView ivWheel, ImageView ivWheelBackground, TextView spinButton, TextView tvResult) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.ivMarker = ivMarker;
        this.ivWheel = ivWheel;
        this.ivWheelBackground = ivWheelBackground;
        this.spinButton = spinButton;
        this.tvResult = tvResult;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes are not resolved against any parent,
     * and nothing is attached.
     */
    public static SpinWheelBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_spin_wheel, null, false));
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static SpinWheelBinding bind(View rootView) {
        // Set before each lookup, so once a break leaves the labeled block it still holds the
        // failing id; e.g. if back_button and iv_marker are found but iv_wheel is not, id is
        // R.id.iv_wheel and the last three lookups are skipped.
        int id;
        missingId:
        {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.iv_marker;
            ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivMarker == null) {
                break missingId;
            }
            id = R.id.iv_wheel;
            ImageView ivWheel = ViewBindings.findChildViewById(rootView, id);
            if (ivWheel == null) {
                break missingId;
            }
            id = R.id.iv_wheel_background;
            ImageView ivWheelBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivWheelBackground == null) {
                break missingId;
            }
            id = R.id.spin_button;
            TextView spinButton = ViewBindings.findChildViewById(rootView, id);
            if (spinButton == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            // Only reached when all six lookups succeeded; the cast needs the layout root to be a
            // FrameLayout.
            return new SpinWheelBinding((FrameLayout) rootView, backButton, ivMarker, ivWheel,
                    ivWheelBackground, spinButton, tvResult);
        }
        // Reached only through a break; the id is turned into its resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
