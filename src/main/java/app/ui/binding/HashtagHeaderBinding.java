/*
 * Abstract data-binding base for a hashtag header, holding a header group, the hashtag label, a
 * video list and a video count title as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class HashtagHeaderBinding extends ViewDataBinding {


    /**
     * Arguments map in order: group to headerGroup, textView to hashtagLabel, recyclerView to
     * videoList and textView2 to videoCountTitle.
     */
    public HashtagHeaderBinding(Object _bindingComponent, View _root, Group group, TextView textView, RecyclerView recyclerView, TextView textView2) {
        super(_bindingComponent, _root, 0);
        this.headerGroup = group;
        this.hashtagLabel = textView;
        this.videoList = recyclerView;
        this.videoCountTitle = textView2;
    }

    public final Group headerGroup;
    public final TextView hashtagLabel;
    public final RecyclerView videoList;
    public final TextView videoCountTitle;

    public static final int NONE = 0;
}
