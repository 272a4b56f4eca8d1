/*
 * Binds the fragment_comments layout into one object holding its ConstraintLayout root and eight
 * child views, among them two RecyclerViews, two ProgressBars and a SocialAutoCompleteTextView.
 * inflate builds the view tree and hands its root to bind. bind resolves the ids one by one in
 * declaration order and stops with a NullPointerException at the first one it cannot find. Every
 * field is final and set once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView;

import glip.gg.R;

/**
 * Binds fragment_comments: the root and the views that the callers read, each looked up by its id.
 */
public final class FragmentCommentsBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView suggestionList;

    /**
     * sendButton and ivSendComment are separate ids, and both must exist for bind to succeed.
     */
    public final TextView sendButton;

    public final SocialAutoCompleteTextView etComment;

    public final ProgressBar progressBar;

    public final FrameLayout emptyView;

    public final RecyclerView rvComments;

    public final ImageView ivSendComment;

    public final ProgressBar commentAddProgressBar;

    /**
     * Takes the views in bind's lookup order and assigns them without checks.
     */
    public FragmentCommentsBinding(ConstraintLayout rootView,
            RecyclerView suggestionList,
            TextView sendButton,
            SocialAutoCompleteTextView etComment,
            ProgressBar progressBar,
            FrameLayout emptyView,
            RecyclerView rvComments,
            ImageView ivSendComment,
            ProgressBar commentAddProgressBar) {
        this.rootView = rootView;
        this.suggestionList = suggestionList;
        this.sendButton = sendButton;
        this.etComment = etComment;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.rvComments = rvComments;
        this.ivSendComment = ivSendComment;
        this.commentAddProgressBar = commentAddProgressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentCommentsBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    public static FragmentCommentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root; with true,
        // inflate would return parent instead and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static FragmentCommentsBinding bind(View rootView) {
        // Holds the id of the lookup in progress; each assignment comes before its lookup, so the
        // value is correct when a break fires.
        int id;
        // A null result from any lookup jumps out of this block to the throw, so views later in
        // the list are not searched once one fails.
        missingId:
        {
            id = R.id.suggestion_list;
            RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
            if (suggestionList == null) {
                break missingId;
            }

            id = R.id.send_button;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.et_comment;
            // The generic lookup returns whatever type the variable asks for, so a view of the
            // wrong class under this id fails with ClassCastException here, not with
            // NullPointerException.
            SocialAutoCompleteTextView etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.emptyView;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.rv_comments;
            RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
            if (rvComments == null) {
                break missingId;
            }

            id = R.id.iv_send_comment;
            ImageView ivSendComment = ViewBindings.findChildViewById(rootView, id);
            if (ivSendComment == null) {
                break missingId;
            }

            id = R.id.comment_add_progress_bar;
            ProgressBar commentAddProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (commentAddProgressBar == null) {
                break missingId;
            }

            return new FragmentCommentsBinding((ConstraintLayout) rootView, suggestionList, sendButton, etComment, progressBar, emptyView, rvComments, ivSendComment, commentAddProgressBar);
        }
        // Example: a layout lacking comment_add_progress_bar passes the first seven checks, then
        // this call gets that id's full resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
