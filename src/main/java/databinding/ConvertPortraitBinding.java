/*
 * Inflates or wraps the convert_portrait layout and gathers fifteen child views and the root into
 * one holder with final fields. Both inflate overloads lead to bind, which looks the views up one
 * at a time in field order. It builds the holder only when every lookup succeeds and otherwise
 * throws before any holder exists. Several members are typed as plain View, so callers can use
 * only View methods on them without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cyderen.heyocam.player.ExoPlayerView;

import glip.gg.R;

/**
 * Binds convert_portrait: the root and the views that the callers read, each looked up by its id.
 */
public final class ConvertPortraitBinding {
    /**
     * bind casts the given root to ConstraintLayout, so a root of any other type throws
     * ClassCastException there.
     */
    public final ConstraintLayout rootView;

    public final TextView backBtn;

    public final View content;

    /**
     * blackFrame and blurFrame are looked up and stored apart from this RadioGroup. A RadioGroup
     * keeps only its direct child RadioButtons mutually exclusive, so whether checking one clears
     * the other depends on where the layout places them.
     */
    public final RadioGroup conversionType;

    public final RadioButton blackFrame;

    public final TextView frameInfo;

    public final TextView subtext;

    public final TextView title;

    public final View cross;

    public final View share;

    public final ProgressBar progressBar;

    public final View recreate;

    /**
     * bind throws ClassCastException if the view with id playerView is not an ExoPlayerView.
     */
    public final ExoPlayerView playerView;

    public final View save;

    public final TextView tryAgain;

    public final RadioButton blurFrame;

    /**
     * Stores the sixteen arguments as given. Several share the type View or TextView, so argument
     * order must match the parameter order exactly.
     */
    public ConvertPortraitBinding(ConstraintLayout rootView,
            TextView backBtn,
            View content,
            RadioGroup conversionType,
            RadioButton blackFrame,
            TextView frameInfo,
            TextView subtext,
            TextView title,
            View cross,
            View share,
            ProgressBar progressBar,
            View recreate,
            ExoPlayerView playerView,
            View save,
            TextView tryAgain,
            RadioButton blurFrame) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.content = content;
        this.conversionType = conversionType;
        this.blackFrame = blackFrame;
        this.frameInfo = frameInfo;
        this.subtext = subtext;
        this.title = title;
        this.cross = cross;
        this.share = share;
        this.progressBar = progressBar;
        this.recreate = recreate;
        this.playerView = playerView;
        this.save = save;
        this.tryAgain = tryAgain;
        this.blurFrame = blurFrame;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConvertPortraitBinding inflate(LayoutInflater inflater) {
        // No parent means no container layout params for the root until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ConvertPortraitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root the parent's layout
        // params without attaching it. A true attachToParent then needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.convert_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ConvertPortraitBinding bind(View rootView) {
        int id;
        // The lookups run in field order, and each null result breaks out with id naming that
        // view. For example, if everything through share is found but progressBar is not, id
        // equals R.id.progressBar at the break. The message then names only that view, even if
        // later ones are also missing.
        missingId:
        {
            id = R.id.back_btn;
            TextView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // This is the app's own R.id.content, a different constant from android.R.id.content,
            // and the search stays under rootView. It finds the layout's view, not the window's
            // content frame.
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.conversion_type;
            RadioGroup conversionType = ViewBindings.findChildViewById(rootView, id);
            if (conversionType == null) {
                break missingId;
            }

            id = R.id.black_frame;
            RadioButton blackFrame = ViewBindings.findChildViewById(rootView, id);
            if (blackFrame == null) {
                break missingId;
            }

            id = R.id.frame_info;
            TextView frameInfo = ViewBindings.findChildViewById(rootView, id);
            if (frameInfo == null) {
                break missingId;
            }

            id = R.id.subtext;
            TextView subtext = ViewBindings.findChildViewById(rootView, id);
            if (subtext == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.cross;
            View cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.share;
            View share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // progressBar and playerView use camel-case ids while most others here are snake_case.
            // The layout must declare them under exactly these names.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recreate;
            View recreate = ViewBindings.findChildViewById(rootView, id);
            if (recreate == null) {
                break missingId;
            }

            id = R.id.playerView;
            ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.save;
            View save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.try_again;
            TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tryAgain == null) {
                break missingId;
            }

            id = R.id.blur_frame;
            RadioButton blurFrame = ViewBindings.findChildViewById(rootView, id);
            if (blurFrame == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null. Arguments follow the
            // constructor's parameter order.
            return new ConvertPortraitBinding((ConstraintLayout) rootView, backBtn, content, conversionType, blackFrame, frameInfo, subtext, title, cross, share, progressBar, recreate, playerView, save, tryAgain, blurFrame);
        }
        // Converts the failing numeric id into its package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
