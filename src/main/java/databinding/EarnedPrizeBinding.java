/*
 * Gives callers typed access to ten child views of the earned_prize layout and to its
 * ConstraintLayout root. Both inflate overloads end in bind, and bind can also take a root that
 * was inflated elsewhere. bind looks the ids up in a fixed order and throws on the first one that
 * is absent, so a binding it returns has no null field. The public final fields then stay fixed
 * for the life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

/**
 * Binds earned_prize: the root and the views that the callers read, each looked up by its id.
 */
public final class EarnedPrizeBinding {
    /**
     * The exact view handed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final ViewPager viewpager;

    public final FrameLayout content;

    public final ExoPlayerView playerViewComment;

    public final ProgressBar progressBar;

    public final FrameLayout nextBtnContainer;

    public final TextView shareBtn;

    /**
     * Declared as plain View, as is cross, so a widget of any type with this id passes bind;
     * callers must cast if they need a specific type.
     */
    public final View downloadBtx;

    public final View cross;

    public final TextView shareGc;

    public final TextView nextBtn;

    /**
     * Stores the arguments as given with no null checks; only bind guarantees that every reference
     * is present.
     */
    public EarnedPrizeBinding(ConstraintLayout rootView,
            ViewPager viewpager,
            FrameLayout content,
            ExoPlayerView playerViewComment,
            ProgressBar progressBar,
            FrameLayout nextBtnContainer,
            TextView shareBtn,
            View downloadBtx,
            View cross,
            TextView shareGc,
            TextView nextBtn) {
        this.rootView = rootView;
        this.viewpager = viewpager;
        this.content = content;
        this.playerViewComment = playerViewComment;
        this.progressBar = progressBar;
        this.nextBtnContainer = nextBtnContainer;
        this.shareBtn = shareBtn;
        this.downloadBtx = downloadBtx;
        this.cross = cross;
        this.shareGc = shareGc;
        this.nextBtn = nextBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EarnedPrizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EarnedPrizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root rather than the
        // parent; the parent still supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.earned_prize, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument overload
            // passes false, so it never reaches this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static EarnedPrizeBinding bind(View rootView) {
        // Records the id under test so that, after a break, the throw below can name the missing
        // view.
        int id;
        // Each failed lookup breaks out of this block past the constructor. Checks run in field
        // order and stop at the first null: if content is absent, id stays R.id.content and
        // playerViewComment onward are never looked up.
        missingId:
        {
            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.playerViewComment;
            ExoPlayerView playerViewComment = ViewBindings.findChildViewById(rootView, id);
            if (playerViewComment == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.next_btn_container;
            FrameLayout nextBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (nextBtnContainer == null) {
                break missingId;
            }

            id = R.id.share_btn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.download_btx;
            View downloadBtx = ViewBindings.findChildViewById(rootView, id);
            if (downloadBtx == null) {
                break missingId;
            }

            id = R.id.cross;
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.share_gc;
            TextView shareGc = ViewBindings.findChildViewById(rootView, id);
            if (shareGc == null) {
                break missingId;
            }

            id = R.id.next_btn;
            TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new EarnedPrizeBinding((ConstraintLayout) rootView, viewpager, content, playerViewComment, progressBar, nextBtnContainer, shareBtn, downloadBtx, cross, shareGc, nextBtn);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
