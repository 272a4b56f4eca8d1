/*
 * Abstract binding base for a hashtag header. It holds a label, a subtitle, a forward arrow, a
 * constraint Group and a RecyclerView of results, and inflates item_search_global_music through
 * DataBindingUtil. Unlike the other bases here, its constructor takes the root first and the
 * binding component last.
 */
package app.ui.binding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import glip.gg.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HashtagHeaderBaseBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.Group headerGroup;
    public final TextView hashtagLabel;
    public final ImageView forwardArrow;
    public final TextView subtitleLabel;
    public final androidx.recyclerview.widget.RecyclerView searchResults;

    /**
     * forwardArrow comes before hashtagLabel and subtitleLabel. Those two TextViews share a type,
     * so swapping them compiles but shows text in the wrong view.
     */
    public HashtagHeaderBaseBinding(View root,
                                    ImageView forwardArrow,
                                    TextView hashtagLabel,
                                    TextView subtitleLabel,
                                    Group headerGroup,
                                    RecyclerView searchResults,
                                    Object bindingComponent) {
        // A DEFAULT_FLAGS of 0 reserves no local observable-field slots.
        super(bindingComponent, root, DEFAULT_FLAGS);
        this.hashtagLabel = hashtagLabel;
        this.headerGroup = headerGroup;
        this.forwardArrow = forwardArrow;
        this.subtitleLabel = subtitleLabel;
        this.searchResults = searchResults;
    }

    public static final int DEFAULT_FLAGS = 0;


  /** Inflates item_search_global_music (its generated binding is the subclass in the mapper). */
  public static HashtagHeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.item_search_global_music, parent, attachToParent);
  }
}
