/*
 * Inflates or wraps the pwm_onboarding layout and exposes its root and five child views as final
 * fields. Both inflate overloads end in bind, which looks up close, next, nope, page_indicator and
 * slider in that order and builds the binding only when every one is found. The root is kept
 * twice, once as a ConstraintLayout and once cast to MotionLayout, so the layout's root element
 * must be a MotionLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import glip.gg.R;

/**
 * Binds pwm_onboarding: the root and the views that the callers read, each looked up by its id.
 */
public final class PwmOnboardingBinding {
    public final ConstraintLayout rootView;

    public final ImageView close;

    public final TextView next;

    public final TextView nope;

    public final IndicatorView pageIndicator;

    /** The root: the pager's scroll drives its motion progress (OnboardingPageCallback). */
    public final MotionLayout progressView;

    public final ViewPager2 slider;

    public PwmOnboardingBinding(ConstraintLayout rootView, ImageView close, TextView next,
            TextView nope, IndicatorView pageIndicator, ViewPager2 slider) {
        this.rootView = rootView;
        this.close = close;
        this.next = next;
        this.nope = nope;
        this.pageIndicator = pageIndicator;
        // The cast throws ClassCastException unless the root is a MotionLayout. Since MotionLayout
        // extends ConstraintLayout, that same object also satisfies the ConstraintLayout
        // parameter, and rootView and progressView always refer to one view.
        this.progressView = (MotionLayout) rootView;
        this.slider = slider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PwmOnboardingBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from one and is not added to any
        // view group.
        return inflate(inflater, null, false);
    }

    public static PwmOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so inflate returns the layout's own root rather than
        // the parent; a given parent only supplies LayoutParams. If attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.pwm_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static PwmOnboardingBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            id = R.id.nope;
            TextView nope = ViewBindings.findChildViewById(rootView, id);
            if (nope == null) {
                break missingId;
            }
            id = R.id.page_indicator;
            IndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }
            id = R.id.slider;
            ViewPager2 slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }
            return new PwmOnboardingBinding((ConstraintLayout) rootView, close, next, nope,
                    pageIndicator, slider);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
