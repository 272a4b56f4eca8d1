package com.cyderen.base.widget.socialedit;

import android.content.res.ColorStateList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text view that finds hashtags (#name), mentions (@name) and web links in its text, colours
 * them, reports taps on them, and reports the hashtag or mention being typed. Each view does this
 * through its {@link SocialViewHelper}.
 */
public interface SocialView {

    /** A tap on a hashtag, mention or link; text is without its # or @. */
    interface OnClickListener {
        void onClick(SocialView view, CharSequence text);
    }

    /** The hashtag or mention being typed changed; text is without its # or @ (empty right after it). */
    interface OnChangedListener {
        void onChanged(SocialViewHelper helper, CharSequence text);
    }

    boolean isHashtagEnabled();

    void setHashtagEnabled(boolean enabled);

    boolean isMentionEnabled();

    void setMentionEnabled(boolean enabled);

    boolean isHyperlinkEnabled();

    void setHyperlinkEnabled(boolean enabled);

    ColorStateList getHashtagColors();

    void setHashtagColor(int color);

    ColorStateList getMentionColors();

    void setMentionColor(int color);

    ColorStateList getHyperlinkColors();

    void setHyperlinkColor(int color);

    void setOnHashtagClickListener(Function1<? super CharSequence, Unit> listener);

    void setOnMentionClickListener(Function1<? super CharSequence, Unit> listener);

    void setOnHyperlinkClickListener(Function1<? super CharSequence, Unit> listener);

    void setHashtagTextChangedListener(OnChangedListener listener);

    void setMentionTextChangedListener(OnChangedListener listener);

    List<String> getHashtags();

    List<String> getMentions();

    List<String> getHyperlinks();
}
