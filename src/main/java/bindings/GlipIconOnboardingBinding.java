/*
 * Inflates or wraps the onboarding layout and resolves six of its views by id into final fields,
 * failing fast when one is absent. Both inflate overloads end in bind, which does the lookups in a
 * fixed order and hands the results to the constructor, and the constructor fills two more fields
 * as aliases of views it already stored.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds glip_icon_onboarding: the root and the views that the callers read, each looked up by its id.
 */
public final class GlipIconOnboardingBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    public final TextView btnBack;

    public final ProgressBar onboardingProgressBar;

    public final ImageView checkpointOne;

    public final ImageView checkpointTwo;

    /** The onboarding progress, also read as progressBar. */
    public final ProgressBar progressBar;

    /** The description line, also read as descText. */
    public final TextView descText;

    public final TextView getStarted;

    /**
     * Takes seven views but fills nine fields, since progressBar and descText reuse two of the
     * arguments.
     */
    public GlipIconOnboardingBinding(ConstraintLayout rootView,
            TextView messageText,
            TextView btnBack,
            ProgressBar onboardingProgressBar,
            ImageView checkpointOne,
            ImageView checkpointTwo,
            TextView getStarted) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.btnBack = btnBack;
        this.onboardingProgressBar = onboardingProgressBar;
        this.checkpointOne = checkpointOne;
        this.checkpointTwo = checkpointTwo;
        // Same ProgressBar object as onboardingProgressBar, so changes made through either field
        // show in both; likewise descText is the messageText object.
        this.progressBar = onboardingProgressBar;
        this.descText = messageText;
        this.getStarted = getStarted;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot build the root's layout params from one, so layout
     * attributes set on the layout root are not applied.
     */
    public static GlipIconOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlipIconOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout's own root rather than
        // parent; attaching is done by hand, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.glip_icon_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static GlipIconOnboardingBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.onboarding_progress_bar;
            ProgressBar onboardingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (onboardingProgressBar == null) {
                break missingId;
            }

            id = R.id.checkpoint_one;
            ImageView checkpointOne = ViewBindings.findChildViewById(rootView, id);
            if (checkpointOne == null) {
                break missingId;
            }

            id = R.id.checkpoint_two;
            ImageView checkpointTwo = ViewBindings.findChildViewById(rootView, id);
            if (checkpointTwo == null) {
                break missingId;
            }

            id = R.id.get_started;
            TextView getStarted = ViewBindings.findChildViewById(rootView, id);
            if (getStarted == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new GlipIconOnboardingBinding((ConstraintLayout) rootView, messageText, btnBack, onboardingProgressBar, checkpointOne, checkpointTwo, getStarted);
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
