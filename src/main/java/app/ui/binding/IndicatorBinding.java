/*
 * Inflates the sticker carousel layout into a parent and binds its page indicator and ViewPager2,
 * exposing each view under two field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import glip.gg.R;

public final class IndicatorBinding {
    @NonNull
    public final IndicatorView dateView;
    @NonNull
    public final ViewPager2 viewWrapper;

    public IndicatorBinding(@NonNull IndicatorView iDots, @NonNull ViewPager2 containerLayout) {
        this.dateView = iDots;
        this.viewWrapper = containerLayout;
        this.indicatorView = iDots;
        this.viewPager = containerLayout;
    }

    /** The same two views under the names StickerWidget reads. */
    @NonNull
    public final IndicatorView indicatorView;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Inflates widget_sticker_carousel into parent and adds it there, then binds page_indicator
     * and view_pager; a missing one throws NullPointerException with its resource name.
     */
    public static IndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with the parent but without attaching lets the parent supply layout
        // parameters, and addView then attaches the root, so parent must be non-null.
        View root = inflater.inflate(R.layout.widget_sticker_carousel, parent, false);
        parent.addView(root);
        // id is set before each lookup, so on failure it still names the view that was missing;
        // page_indicator is checked before view_pager.
        int id = R.id.page_indicator;
        IndicatorView pageIndicator = ViewBindings.findChildViewById(root, id);
        if (pageIndicator != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager != null) {
                return new IndicatorBinding(pageIndicator, viewPager);
            }
        }
        // The root has already been added to parent by this point, so it stays attached when the
        // exception is thrown.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
