/*
 * Inflates w2_ehome, or binds an existing root of it, and exposes an avatar and four text views as
 * final fields. Each inflate overload ends in bind, which looks the children up by id in the order
 * avatar, member_count, second_btn, subtitle, title. It constructs the binding only when all of
 * them are present, and otherwise throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Binds w2_ehome, the group row GroupListAdapter shows: the root and the views that the callers
 * read, each looked up by its id.
 */
public final class W2EHomeBinding {
    public final ConstraintLayout rootView;

    public final AvatarView avatar;

    public final TextView memberCount;

    public final TextView secondBtn;

    public final TextView subtitle;

    public final TextView title;

    public W2EHomeBinding(ConstraintLayout rootView,
            AvatarView avatar, TextView memberCount, TextView secondBtn, TextView subtitle,
            TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.memberCount = memberCount;
        this.secondBtn = secondBtn;
        this.subtitle = subtitle;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is null here, so layout attributes set on the layout's root element are not
     * applied, and the view stays detached until the caller adds it somewhere.
     */
    public static W2EHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static W2EHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the row root itself. Attaching it later
        // through addView keeps bind working on that root rather than on the parent.
        View root = inflater.inflate(R.layout.w2_ehome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static W2EHomeBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id on the failed lookup. For
        // example, a row layout without second_btn is reported as second_btn even if subtitle is
        // also absent.
        missingId:
        {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.member_count;
            TextView memberCount = ViewBindings.findChildViewById(rootView, id);
            if (memberCount == null) {
                break missingId;
            }

            id = R.id.second_btn;
            TextView secondBtn = ViewBindings.findChildViewById(rootView, id);
            if (secondBtn == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new W2EHomeBinding((ConstraintLayout) rootView, avatar, memberCount, secondBtn,
                    subtitle, title);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
