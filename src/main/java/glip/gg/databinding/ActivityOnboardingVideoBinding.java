/*
 * Inflates activity_onboarding_video and binds its root and three child views by id. Both inflate
 * paths end in bind, which checks each view in turn and builds the binding only when all are
 * found.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_onboarding_video: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityOnboardingVideoBinding {
    /**
     * Filled by the cast in bind; a root of another type fails there with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final FrameLayout onboardingView;

    public final View lineOne;

    public final View getStarted;

    public ActivityOnboardingVideoBinding(ConstraintLayout rootView,
            FrameLayout onboardingView,
            View lineOne,
            View getStarted) {
        this.rootView = rootView;
        this.onboardingView = onboardingView;
        this.lineOne = lineOne;
        this.getStarted = getStarted;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout params are dropped and nothing is attached.
     */
    public static ActivityOnboardingVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnboardingVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches here, so inflate returns the new root rather than parent; addView below
        // attaches it.
        View root = inflater.inflate(R.layout.activity_onboarding_video, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityOnboardingVideoBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the missing view's id for the message
        // below.
        missingId:
        {
            id = R.id.onboarding_view;
            FrameLayout onboardingView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingView == null) {
                break missingId;
            }

            id = R.id.line_one;
            View lineOne = ViewBindings.findChildViewById(rootView, id);
            if (lineOne == null) {
                break missingId;
            }

            id = R.id.get_started;
            View getStarted = ViewBindings.findChildViewById(rootView, id);
            if (getStarted == null) {
                break missingId;
            }

            return new ActivityOnboardingVideoBinding((ConstraintLayout) rootView, onboardingView, lineOne, getStarted);
        }
        // The full resource name, in the form package:id/entry.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
