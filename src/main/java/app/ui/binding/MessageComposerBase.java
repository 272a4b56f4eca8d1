/*
 * Abstract data-binding holder for eight views of the edit_profile_fragment layout, with static
 * inflate helpers that create the binding through DataBindingUtil; a concrete subclass supplies
 * the views.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textview.MaterialTextView;

import glip.gg.R;

public abstract class MessageComposerBase extends ViewDataBinding {
    public static final int NONE;
    public final MaterialTextView searchHint;
    public final ImageView searchIcon;
    public final AppCompatEditText inputField;
    public final AppCompatEditText filterField;
    public final View divider;
    public final ImageView sendIcon;
    public final FrameLayout composerContainer;
    public final AppCompatEditText textInput;

    static {
        NONE = 0;
    }

    public MessageComposerBase(Object bindingComponent, View root
            , MaterialTextView searchHint
            , ImageView searchIcon
            , AppCompatEditText inputField
            , AppCompatEditText filterField
            , View divider
            , ImageView sendIcon
            , FrameLayout composerContainer
            , AppCompatEditText textInput
    ) {
        // The 0 registers no observed fields for this layout.
        super(bindingComponent, root, 0);
        this.searchHint = searchHint;
        this.searchIcon = searchIcon;
        this.inputField = inputField;
        this.filterField = filterField;
        this.divider = divider;
        this.sendIcon = sendIcon;
        this.composerContainer = composerContainer;
        this.textInput = textInput;
    }

    public static MessageComposerBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding class generated for edit_profile_fragment, cast to
        // MessageComposerBase, so a mismatch fails with ClassCastException. When attachToParent is
        // true, the inflated root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.edit_profile_fragment, parent, attachToParent);
    }

    public static MessageComposerBase inflate(LayoutInflater inflater) {
        // Same as above with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }
}
