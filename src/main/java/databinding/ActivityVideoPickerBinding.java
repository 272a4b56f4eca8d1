/*
 * Inflates or wraps the activity_video_picker layout and gathers seven child views and the root
 * into one holder with final fields. Both inflate overloads end in bind, which does all the
 * lookups in field order. bind passes the results to the constructor only when none is missing, so
 * a caller either gets a holder with every view set or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_video_picker: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityVideoPickerBinding {
    /**
     * bind casts the view it is given to ConstraintLayout, so the root of the layout must be one
     * or bind throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final TextView tvToolbarTitle;

    public final TextView tvToolbarSubtitle;

    public final TextView tvDoneText;

    public final ImageView ivDone;

    public final RecyclerView videoList;

    public final ImageView ivClose;

    public final TextView btnDone;

    /**
     * Stores each argument as given, with no checks. Two ImageView and four TextView parameters
     * share types, so swapping two of them compiles and binds the wrong view.
     */
    public ActivityVideoPickerBinding(ConstraintLayout rootView,
            TextView tvToolbarTitle,
            TextView tvToolbarSubtitle,
            TextView tvDoneText,
            ImageView ivDone,
            RecyclerView videoList,
            ImageView ivClose,
            TextView btnDone) {
        this.rootView = rootView;
        this.tvToolbarTitle = tvToolbarTitle;
        this.tvToolbarSubtitle = tvToolbarSubtitle;
        this.tvDoneText = tvDoneText;
        this.ivDone = ivDone;
        this.videoList = videoList;
        this.ivClose = ivClose;
        this.btnDone = btnDone;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPickerBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container here.
        return inflate(inflater, null, false);
    }

    public static ActivityVideoPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the inflater size the root from the
        // parent's layout params without adding it. The optional addView below needs a non-null
        // parent or it throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_video_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityVideoPickerBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so at any break it names the view just found
        // missing. For example, if the three text views are found but iv_done is not, the break
        // fires with id equal to R.id.iv_done, and only that one name is reported even if later
        // views are also missing.
        missingId:
        {
            id = R.id.tv_toolbar_title;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_subtitle;
            TextView tvToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_done_text;
            TextView tvDoneText = ViewBindings.findChildViewById(rootView, id);
            if (tvDoneText == null) {
                break missingId;
            }

            id = R.id.iv_done;
            ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.video_list;
            RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
            if (videoList == null) {
                break missingId;
            }

            // This resource id is camel case, unlike its snake_case neighbours, so the layout must
            // declare it under exactly this name.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.btn_done;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null.
            return new ActivityVideoPickerBinding((ConstraintLayout) rootView, tvToolbarTitle, tvToolbarSubtitle, tvDoneText, ivDone, videoList, ivClose, btnDone);
        }
        // Turns the failing id into its package:type/entry name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
