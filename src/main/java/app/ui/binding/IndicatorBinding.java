package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

public final class IndicatorBinding {
    @NonNull
    public final IndicatorView dateView;
    @NonNull
    public final ViewPager2 viewWrapper;

    /**
     * iDots fills dateView and containerLayout fills viewWrapper.
     */
    public IndicatorBinding(@NonNull IndicatorView iDots, @NonNull ViewPager2 containerLayout) {
        this.dateView = iDots;
        this.viewWrapper = containerLayout;
    }
}
