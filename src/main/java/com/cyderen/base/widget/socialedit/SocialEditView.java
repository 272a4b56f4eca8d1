package com.cyderen.base.widget.socialedit;

/** A SocialView that the user edits. */
public interface SocialEditView extends SocialView {

    /** A tap on a mention; text is without its @. */
    interface OnMentionClickListener {
        void onMentionClick(SocialEditView view, CharSequence text);
    }
}
