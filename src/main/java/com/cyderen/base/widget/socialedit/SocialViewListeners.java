package com.cyderen.base.widget.socialedit;

/** Listener forms of the social views' typing callbacks. */
public final class SocialViewListeners {
    private SocialViewListeners() {
    }

    /** The hashtag being typed changed; same callback as SocialView.OnChangedListener. */
    public interface HashtagListener extends SocialView.OnChangedListener {
        void onHashtagSelected(SocialViewHelper helper, CharSequence hashtag);

        @Override
        default void onChanged(SocialViewHelper helper, CharSequence text) {
            onHashtagSelected(helper, text);
        }
    }
}
