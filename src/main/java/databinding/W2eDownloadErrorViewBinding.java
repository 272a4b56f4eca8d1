/*
 * Inflates or wraps the w2e_download_error_view layout and exposes its ConstraintLayout root, five
 * child views and one nested binding. bind checks error, progressBar, job_view, iv_back,
 * error_text and desc in that order. The job_view view is passed to
 * W2eDownloadErrorViewJobViewBinding.bind, so the nested layout's own required views are checked
 * before the outer lookups that follow it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds w2e_download_error_view: the root and the views that the callers read, each looked up by its id.
 */
public final class W2eDownloadErrorViewBinding {
    public final ConstraintLayout rootView;

    public final View error;

    public final ProgressBar progressBar;

    /**
     * Built by W2eDownloadErrorViewJobViewBinding.bind from the job_view view, so its rootView is
     * that same view and its fields are views inside it.
     */
    public final W2eDownloadErrorViewJobViewBinding jobView;

    public final ImageView ivBack;

    public final TextView errorText;

    public final TextView desc;

    public W2eDownloadErrorViewBinding(ConstraintLayout rootView,
            View error,
            ProgressBar progressBar,
            W2eDownloadErrorViewJobViewBinding jobView,
            ImageView ivBack,
            TextView errorText,
            TextView desc) {
        this.rootView = rootView;
        this.error = error;
        this.progressBar = progressBar;
        this.jobView = jobView;
        this.ivBack = ivBack;
        this.errorText = errorText;
        this.desc = desc;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static W2eDownloadErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2eDownloadErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching happens through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.w2e_download_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2eDownloadErrorViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.error;
            View error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.job_view;
            // Looked up as a plain View because the nested binding types it, not this one; the
            // nested bind then casts it to ConstraintLayout.
            View jobViewView = ViewBindings.findChildViewById(rootView, id);
            if (jobViewView == null) {
                break missingId;
            }
            // This call may throw a NullPointerException naming an id inside the nested layout, or
            // a ClassCastException if job_view is not a ConstraintLayout. In either case iv_back,
            // error_text and desc are never checked, because this call comes before them.
            W2eDownloadErrorViewJobViewBinding jobView = W2eDownloadErrorViewJobViewBinding.bind(jobViewView);

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            return new W2eDownloadErrorViewBinding((ConstraintLayout) rootView, error, progressBar, jobView, ivBack, errorText, desc);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
