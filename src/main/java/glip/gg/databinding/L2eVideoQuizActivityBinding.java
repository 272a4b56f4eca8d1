/*
 * Inflates l2e_video_quiz_activity, or wraps a root that is already inflated, and exposes a
 * progress bar and a view pager as final fields. Both inflate overloads end in bind, which
 * resolves each child by id in a fixed order and either builds the holder or throws. The
 * constructor only stores what it is given.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import glip.gg.R;

/**
 * Binds l2e_video_quiz_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class L2eVideoQuizActivityBinding {
    /**
     * The same object that getRoot returns; it is typed ConstraintLayout because bind casts the
     * inflated root to that class.
     */
    public final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final ViewPager viewpager;

    public L2eVideoQuizActivityBinding(ConstraintLayout rootView, ProgressBar progressBar,
            ViewPager viewpager) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.viewpager = viewpager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout params on the layout's root element
     * are not resolved against any container.
     */
    public static L2eVideoQuizActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always runs with attach set to false, and the root is added by hand afterwards.
     * parent must therefore be non-null whenever attachToParent is true. A non-null parent still
     * supplies the root's layout params.
     */
    public static L2eVideoQuizActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.l2e_video_quiz_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static L2eVideoQuizActivityBinding bind(View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id
        // whose lookup failed. For example, if progress_bar is found but viewpager is not, the
        // exception names viewpager.
        int id;
        missingId:
        {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a ConstraintLayout; any other root class
            // fails here with ClassCastException, not with the missing-view message.
            return new L2eVideoQuizActivityBinding((ConstraintLayout) rootView, progressBar, viewpager);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
