/*
 * Inflates or wraps the widget_carousel layout and keeps its root ConstraintLayout, title TextView
 * and ViewPager2 as public fields. Both inflate overloads inflate without attaching and then hand
 * the layout root to bind, which checks each child in turn before calling the constructor. The
 * constructor only stores what it is given.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;

/**
 * Binds widget_carousel: the root and the views that CarouselWidget reads (its title and its pages), each
 * looked up by its id. Each page is item_carousel_page (CarouselPageBinding).
 */
public final class WidgetCarouselBinding {
    /**
     * bind casts the view it receives to ConstraintLayout, so a root of another type throws
     * ClassCastException there.
     */
    public final ConstraintLayout rootView;

    public final TextView tvTitle;

    public final ViewPager2 viewPager;

    public WidgetCarouselBinding(ConstraintLayout rootView,
            TextView tvTitle,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WidgetCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false even when attaching is asked keeps the returned view the
        // layout root rather than the parent. The parent still supplies layout params, and the
        // root is added by hand below.
        View root = inflater.inflate(R.layout.widget_carousel, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static WidgetCarouselBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the missing
        // view. For example, a layout without viewPager leaves id as R.id.viewPager for the
        // message below.
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new WidgetCarouselBinding((ConstraintLayout) rootView, tvTitle, viewPager);
        }
        // Turns the missing id into its full resource name for the exception text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
