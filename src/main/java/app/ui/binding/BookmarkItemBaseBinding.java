package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BookmarkItemBaseBinding extends m5.g_2 {

    // views
    public final ImageView bookmarkIcon;
    public final TextView hashtagLabel;

    /**
     * bookmarkIcon comes before hashtagLabel; HashtagBookmarkBinding passes bindings[2] and then
     * bindings[1] to match.
     */
    public BookmarkItemBaseBinding(Object bindingComponent, View root, ImageView bookmarkIcon, TextView hashtagLabel) {
        super(DEFAULT_FLAGS, root, bindingComponent);
        this.bookmarkIcon = bookmarkIcon;
        this.hashtagLabel = hashtagLabel;
    }

    public static final int DEFAULT_FLAGS = 0;

}
