package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a list section binding. It holds a container, a progress bar and a RecyclerView as
 * final fields set once here.
 */
public abstract class SectionListBase extends m5.g_2 {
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
        super(0, root, bindingComponent);
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
