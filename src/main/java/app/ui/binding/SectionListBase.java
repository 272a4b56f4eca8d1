/*
 * Abstract data-binding holder for a list section with a container, progress bar and RecyclerView,
 * inflated from fragment_likes through DataBindingUtil.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import glip.gg.R;

public abstract class SectionListBase extends ViewDataBinding {
    public static final int NONE;
    public final LinearLayout listContainer;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    public SectionListBase(Object bindingComponent, View root
            , LinearLayout listContainer
            , ProgressBar progressBar
            , RecyclerView recyclerView
    ) {
        // The 0 registers no observed fields.
        super(bindingComponent, root, 0);
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public static SectionListBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding class generated for fragment_likes, cast to
        // SectionListBase; attachToParent true adds the inflated root to parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_likes, parent, attachToParent);
    }

    public static SectionListBase inflate(LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root comes back unattached.
        return inflate(inflater, null, false);
    }
}
