/*
 * Abstract data binding base that keeps the hashtag search section's header views and results list
 * as final fields for subclasses and callers to read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the hashtag search section binding: its header (label, subtitle, arrow, group) and the
 * list of results.
 */
public abstract class HashtagSearchBaseBinding extends ViewDataBinding {
    public final ImageView ivForwardArrow;
    public final TextView hashtagLabel;
    public final TextView hashtagSubTitle;
    public final Group groupHashtagHeader;
    public final RecyclerView rvHashtagSearch;

    protected HashtagSearchBaseBinding(View root, ImageView ivForwardArrow, TextView hashtagLabel,
            TextView hashtagSubTitle, Group groupHashtagHeader, RecyclerView rvHashtagSearch,
            Object bindingComponent) {
        // Hands the binding component and root to ViewDataBinding. The zero is the count of
        // observable local fields, so this base tracks none itself.
        super(bindingComponent, root, 0);
        this.ivForwardArrow = ivForwardArrow;
        this.hashtagLabel = hashtagLabel;
        this.hashtagSubTitle = hashtagSubTitle;
        this.groupHashtagHeader = groupHashtagHeader;
        this.rvHashtagSearch = rvHashtagSearch;
    }
}
