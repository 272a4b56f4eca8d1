package com.cyderen.base.widget.socialedit;

/** Listener forms of the social views' typing callbacks. */
public final class SocialTextCallbacks {
    private SocialTextCallbacks() {
    }

    /** The hashtag or mention being typed changed; same callback as SocialView.OnChangedListener. */
    public interface OnSocialTextListener extends SocialView.OnChangedListener {
        void onSocialTextSelected(SocialViewHelper helper, CharSequence text);

        @Override
        default void onChanged(SocialViewHelper helper, CharSequence text) {
            onSocialTextSelected(helper, text);
        }
    }
}
