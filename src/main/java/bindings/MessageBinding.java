/*
 * Inflates or wraps the message row layout and resolves eleven of its views by id into final
 * fields, so callers read them without further searching. The inflate overloads all funnel into
 * the three-argument one, which always calls bind; bind performs the lookups in field order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds message: the root and the views that the callers read, each looked up by its id.
 */
public final class MessageBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView rvReaction;

    public final ImageView ivGifImage;

    public final TextView textMessageTimeMedia;

    public final ImageView profileImage;

    public final TextView textMessageTime;

    public final TextView textMessageName;

    public final WebView webViewWrapper;

    public final ProgressBar progressBar;

    public final TextView errorText;

    public final TextView textMessageBody;

    public final View divider;

    /**
     * Stores the root and eleven child views unchanged; it does not check them, so a direct caller
     * passing null gets null fields, unlike a binding built by bind.
     */
    public MessageBinding(ConstraintLayout rootView,
            RecyclerView rvReaction,
            ImageView ivGifImage,
            TextView textMessageTimeMedia,
            ImageView profileImage,
            TextView textMessageTime,
            TextView textMessageName,
            WebView webViewWrapper,
            ProgressBar progressBar,
            TextView errorText,
            TextView textMessageBody,
            View divider) {
        this.rootView = rootView;
        this.rvReaction = rvReaction;
        this.ivGifImage = ivGifImage;
        this.textMessageTimeMedia = textMessageTimeMedia;
        this.profileImage = profileImage;
        this.textMessageTime = textMessageTime;
        this.textMessageName = textMessageName;
        this.webViewWrapper = webViewWrapper;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.textMessageBody = textMessageBody;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, layout params declared on the layout root are not applied by the inflater.
     */
    public static MessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent only so the root's layout params are resolved against it; the inflated row
     * is not added to parent.
     */
    public static MessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it.
     */
    public static MessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the inflater return the row's root instead of parent,
        // which bind needs; the row is then added by hand if asked.
        View root = inflater.inflate(R.layout.message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static MessageBinding bind(View rootView) {
        // Holds the id of the current lookup, so the throw after the block reports which view was
        // missing.
        int id;
        // Any break leaves this labeled block and skips the return, falling through to the throw.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first failure: if both ivGifImage
            // and divider were absent, the message would name only ivGifImage's id.
            id = R.id.rvReaction;
            RecyclerView rvReaction = ViewBindings.findChildViewById(rootView, id);
            if (rvReaction == null) {
                break missingId;
            }

            id = R.id.ivGifImage;
            ImageView ivGifImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGifImage == null) {
                break missingId;
            }

            id = R.id.text_message_time_media;
            TextView textMessageTimeMedia = ViewBindings.findChildViewById(rootView, id);
            if (textMessageTimeMedia == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.text_message_time;
            TextView textMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (textMessageTime == null) {
                break missingId;
            }

            id = R.id.text_message_name;
            TextView textMessageName = ViewBindings.findChildViewById(rootView, id);
            if (textMessageName == null) {
                break missingId;
            }

            id = R.id.webViewWrapper;
            WebView webViewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (webViewWrapper == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.text_message_body;
            TextView textMessageBody = ViewBindings.findChildViewById(rootView, id);
            if (textMessageBody == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only after all eleven views were found; the cast throws ClassCastException
            // when the row's root is not a ConstraintLayout.
            return new MessageBinding((ConstraintLayout) rootView, rvReaction, ivGifImage, textMessageTimeMedia, profileImage, textMessageTime, textMessageName, webViewWrapper, progressBar, errorText, textMessageBody, divider);
        }
        // getResourceName turns the failing id into its full package:type/entry name; it throws if
        // the id has no resource name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
