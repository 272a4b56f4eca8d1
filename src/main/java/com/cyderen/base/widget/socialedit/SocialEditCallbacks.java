package com.cyderen.base.widget.socialedit;

/** Listener forms of the social views' typing callbacks. */
public final class SocialEditCallbacks {
    private SocialEditCallbacks() {
    }

    /** The mention being typed changed; same callback as SocialView.OnChangedListener. */
    public interface MentionListener extends SocialView.OnChangedListener {
        void onMentionSelected(SocialViewHelper helper, CharSequence text);

        @Override
        default void onChanged(SocialViewHelper helper, CharSequence text) {
            onMentionSelected(helper, text);
        }
    }
}
