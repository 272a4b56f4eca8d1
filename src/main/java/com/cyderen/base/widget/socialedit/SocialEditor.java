package com.cyderen.base.widget.socialedit;

/** Listener forms of the social views' typing callbacks. */
public final class SocialEditor {
    private SocialEditor() {
    }

    /** The hashtag or mention being typed changed; same callback as SocialView.OnChangedListener. */
    public interface OnTextChangedListener extends SocialView.OnChangedListener {
        void onTextChanged(SocialViewHelper helper, CharSequence typed);

        @Override
        default void onChanged(SocialViewHelper helper, CharSequence text) {
            onTextChanged(helper, text);
        }
    }
}
