package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import glip.gg.R;

/**
 * Holds the video grid screen. Its ten views are taken positionally and several share a type, so
 * the subclass call must keep the order back, bookmark, error, gradient, two icons, progress,
 * grid, subtitle, title.
 */
public abstract class VideoGridScreenBinding extends ViewDataBinding {
    public VideoGridScreenBinding(Object _bindingComponent, View _root, ImageView button, ImageView bookMarkButton, TextView textView, FrameLayout gradientView, AppCompatImageView imageView, AppCompatImageView imageView2, ProgressBar progressBar, RecyclerView recyclerView, AppCompatTextView textView2, AppCompatTextView textView3) {
        super(_bindingComponent, _root, 0);
        this.backButton = button;
        this.bookmarkButton = bookMarkButton;
        this.errorTitle = textView;
        this.gradientView = gradientView;
        this.iconGradient = imageView;
        this.iconTitle = imageView2;
        this.progressBar = progressBar;
        this.videoGrid = recyclerView;
        this.subTitle = textView2;
        this.title = textView3;
        this.btBookmark = bookMarkButton;
        this.bookmarkBtn = bookMarkButton;
        this.tvEmpty = textView;
        this.progress = progressBar;
        this.rvVideoGrid = recyclerView;
        this.titleView = textView2;
        this.tvClipsCount = textView2;
    }

    public final ImageView backButton;
    public final ImageView bookmarkButton;
    public final TextView errorTitle;
    public final FrameLayout gradientView;
    public final AppCompatImageView iconGradient;
    public final AppCompatImageView iconTitle;
    public final ProgressBar progressBar;
    public final RecyclerView videoGrid;
    public final AppCompatTextView subTitle;
    public final AppCompatTextView title;

    public static final int NONE = 0;

    /**
     * The same views under the names VideoComponentFeedFragment and app/feed/bookmark read:
     * btBookmark and bookmarkBtn are bookmarkButton, tvEmpty is errorTitle, progress is
     * progressBar, rvVideoGrid is videoGrid, and titleView and tvClipsCount are subTitle (the clip count
     * line under the title).
     */
    public final ImageView btBookmark;
    public final ImageView bookmarkBtn;
    public final TextView tvEmpty;
    public final ProgressBar progress;
    public final RecyclerView rvVideoGrid;
    public final AppCompatTextView titleView;
    public final AppCompatTextView tvClipsCount;

    public static VideoGridScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_video_component_feed, parent, attachToParent);
    }
}
