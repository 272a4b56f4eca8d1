/*
 * Inflates or binds pwm_onboarding_item_layout and holds a title, a subtitle, a button label and
 * an image on a ConstraintLayout root. bind is the only path that checks the children. It looks
 * them up in a fixed order and fails at the first absent one, while the constructor just stores
 * references.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds pwm_onboarding_item_layout: the root and the views that the callers read, each looked up by its id.
 */
public final class PwmOnboardingItemLayoutBinding {
    public final ConstraintLayout rootView;

    /**
     * Title text from R.id.title. The search is limited to this binding's own root.
     */
    public final TextView title;

    /**
     * Subtitle text bound from R.id.subtitle.
     */
    public final TextView subtitle;

    /**
     * Typed TextView, so the view under R.id.button must be a TextView or a subclass; a Button
     * qualifies, since it extends TextView.
     */
    public final TextView button;

    /**
     * Assigned as an ImageView from R.id.image. bind checks it last.
     */
    public final ImageView image;

    public PwmOnboardingItemLayoutBinding(ConstraintLayout rootView,
            TextView title,
            TextView subtitle,
            TextView button,
            ImageView image) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Yields a root with no parent and no container layout params.
     */
    public static PwmOnboardingItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params at inflation. addView performs the attach and needs
     * parent to be non-null.
     */
    public static PwmOnboardingItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pwm_onboarding_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static PwmOnboardingItemLayoutBinding bind(View rootView) {
        // Four lookups in this order: title, subtitle, button, image. If subtitle is missing, id
        // holds R.id.subtitle at the break, and button and image are not searched.
        int id;
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root. The arguments follow the constructor's parameter
            // order.
            return new PwmOnboardingItemLayoutBinding((ConstraintLayout) rootView, title, subtitle, button, image);
        }
        // Builds the exception text from the resource name of the id that failed.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
