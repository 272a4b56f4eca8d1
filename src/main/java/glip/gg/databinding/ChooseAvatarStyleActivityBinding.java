/*
 * Gives callers the list, Next and Back views of choose_avatar_style_activity. Inflating builds
 * the tree and bind finds three ids. The fourth field, nextButton, is never looked up; it is set
 * to the same object as nextBtn, so any change made through one is seen through the other.
 */
package glip.gg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds choose_avatar_style_activity: the root and the views that the callers read, each looked up by its id.
 */
public final class ChooseAvatarStyleActivityBinding {
    public final ConstraintLayout rootView;

    /**
     * Bound from recyclerView; no adapter or layout manager is attached here, so callers must set
     * both.
     */
    public final RecyclerView recyclerView;

    public final TextView nextBtn;

    public final TextView backBtn;

    /**
     * Always the same instance as nextBtn. A click listener set through either field replaces one
     * set through the other, because there is only one view.
     */
    public final TextView nextButton;

    public ChooseAvatarStyleActivityBinding(ConstraintLayout rootView,
            RecyclerView recyclerView,
            TextView nextBtn,
            TextView backBtn,
            TextView nextButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.nextBtn = nextBtn;
        this.backBtn = backBtn;
        this.nextButton = nextButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChooseAvatarStyleActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that bind receives the layout root rather than parent.
     * attachToParent must not be true with a null parent, or addView throws NullPointerException.
     */
    public static ChooseAvatarStyleActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choose_avatar_style_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ChooseAvatarStyleActivityBinding bind(View rootView) {
        // After a break, id still holds the id that failed, which is how the throw below names the
        // view.
        int id;
        missingId:
        {
            // Checked in this order: recyclerView, next_btn, back_btn. The first id that is absent
            // is the one reported.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.next_btn;
            TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // The screen's one Next button, under both names its code uses.
            TextView nextButton = nextBtn;

            // nextBtn is passed for both of its parameters, so the instance holds four field
            // references but only three distinct views.
            return new ChooseAvatarStyleActivityBinding((ConstraintLayout) rootView, recyclerView, nextBtn, backBtn, nextButton);
        }
        // For example, a missing next_btn produces a message ending in id/next_btn, and
        // construction never runs.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
