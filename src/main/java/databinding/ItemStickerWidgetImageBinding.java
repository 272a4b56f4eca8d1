/*
 * Wraps the item_sticker_widget_image layout: a ConstraintLayout root holding a ViewPager2, a
 * FrameLayout and four ImageViews. Both inflate overloads end in bind, which resolves the six
 * views by id in field order and either returns a filled holder or stops at the first absent id.
 * Because bind checks every lookup, a holder it returns has no null view fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import glip.gg.R;

/**
 * Binds item_sticker_widget_image: the root and the views that the callers read, each looked up by its id.
 */
public final class ItemStickerWidgetImageBinding {
    public final ConstraintLayout rootView;

    public final ViewPager2 viewPager;

    public final FrameLayout indicatorView;

    public final ImageView centerPane;

    public final ImageView footer;

    public final ImageView rightPane;

    public final ImageView leftPane;

    public ItemStickerWidgetImageBinding(ConstraintLayout rootView,
            ViewPager2 viewPager,
            FrameLayout indicatorView,
            ImageView centerPane,
            ImageView footer,
            ImageView rightPane,
            ImageView leftPane) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorView = indicatorView;
        this.centerPane = centerPane;
        this.footer = footer;
        this.rightPane = rightPane;
        this.leftPane = leftPane;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemStickerWidgetImageBinding inflate(LayoutInflater inflater) {
        // Leaves the root detached and without layout params from any container; the caller must
        // attach it.
        return inflate(inflater, null, false);
    }

    public static ItemStickerWidgetImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives layout params suited to parent while
        // returning the inflated root itself. addView then attaches it only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_sticker_widget_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ItemStickerWidgetImageBinding bind(View rootView) {
        // Set before each lookup so that, on a break, it still holds the id of the view just found
        // missing.
        int id;
        missingId:
        {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            FrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.center_pane;
            ImageView centerPane = ViewBindings.findChildViewById(rootView, id);
            if (centerPane == null) {
                break missingId;
            }

            id = R.id.footer;
            ImageView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.right_pane;
            ImageView rightPane = ViewBindings.findChildViewById(rootView, id);
            if (rightPane == null) {
                break missingId;
            }

            id = R.id.left_pane;
            ImageView leftPane = ViewBindings.findChildViewById(rootView, id);
            if (leftPane == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views; the cast needs the inflated root
            // to be a ConstraintLayout.
            return new ItemStickerWidgetImageBinding((ConstraintLayout) rootView, viewPager, indicatorView, centerPane, footer, rightPane, leftPane);
        }
        // getResourceName turns the int id into its package:type/entry name. Because the checks
        // run in order, a tree missing both footer and left_pane reports only footer.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
