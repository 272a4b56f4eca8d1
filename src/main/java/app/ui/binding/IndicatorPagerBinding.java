/*
 * Holds a FrameLayout root with a page indicator and a ViewPager2, each reachable under two field
 * names that refer to the same object.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

public final class IndicatorPagerBinding {
    @NonNull
    public final FrameLayout containerFrame;
    @NonNull
    public final IndicatorView pageIndicator;
    @NonNull
    public final ViewPager2 contentPager;

    public IndicatorPagerBinding(@NonNull FrameLayout containerFrame, @NonNull IndicatorView iDots, @NonNull ViewPager2 containerLayout) {
        this.containerFrame = containerFrame;
        this.pageIndicator = iDots;
        this.contentPager = containerLayout;
        // root, indicatorView and viewPager repeat containerFrame, pageIndicator and contentPager;
        // changing one set of assignments without the other leaves the two names pointing at
        // different views.
        this.root = containerFrame;
        this.indicatorView = iDots;
        this.viewPager = containerLayout;
    }

    /** The same views under the names LoginSlideWidget reads. */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final IndicatorView indicatorView;
    @NonNull
    public final ViewPager2 viewPager;
}
