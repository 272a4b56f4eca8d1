/*
 * Abstract data-binding base for the item_favorite_hashtag layout. It holds that layout's bookmark
 * icon and hashtag label as public final fields, and its static methods inflate the layout through
 * DataBindingUtil.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import glip.gg.R;

public abstract class BookmarkItemBaseBinding extends ViewDataBinding {

    // views
    public final ImageView bookmarkIcon;
    public final TextView hashtagLabel;

    public BookmarkItemBaseBinding(Object bindingComponent, View root, ImageView bookmarkIcon, TextView hashtagLabel) {
        // A DEFAULT_FLAGS of 0 is passed as the local field count, so this base reserves no
        // observable-field slots.
        super(bindingComponent, root, DEFAULT_FLAGS);
        this.bookmarkIcon = bookmarkIcon;
        this.hashtagLabel = hashtagLabel;
    }

    public static final int DEFAULT_FLAGS = 0;

    public static BookmarkItemBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the binding class registered for item_favorite_hashtag, and the
        // result is typed here by inference. A registered class that does not extend this base
        // fails with ClassCastException at the call site.
        return DataBindingUtil.inflate(inflater, R.layout.item_favorite_hashtag, parent, attachToParent);
    }

    public static BookmarkItemBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the view comes back detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }
}
