/*
 * A text view that gets its hashtag, mention and link handling from a SocialViewHelper made in the
 * constructor. Both shorter constructors chain to the three-argument one, so code and XML
 * inflation share one setup, and EmojiSocialTextView builds on that same chain. All SocialView
 * methods forward to the helper.
 */
package com.cyderen.base.widget.socialedit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** TextView that colours hashtags, mentions and links and reports taps on them. */
public class SocialTextView extends AppCompatTextView implements SocialView {
    private final SocialViewHelper helper;

    public SocialTextView(Context context) {
        this(context, null);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        // textViewStyle is the theme default that a plain TextView uses when the XML gives no
        // style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SocialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before colorize runs; every forwarding method below reads this field.
        helper = new SocialViewHelper(this);
        helper.colorize();
    }

    public SocialViewHelper getHelper() {
        return helper;
    }

    /**
     * These only forward: enabled flags and colours set here or through getHelper() change the
     * same helper state.
     */
    @Override public boolean isHashtagEnabled() { return helper.isHashtagEnabled(); }
    @Override public void setHashtagEnabled(boolean enabled) { helper.setHashtagEnabled(enabled); }
    @Override public boolean isMentionEnabled() { return helper.isMentionEnabled(); }
    @Override public void setMentionEnabled(boolean enabled) { helper.setMentionEnabled(enabled); }
    @Override public boolean isHyperlinkEnabled() { return helper.isHyperlinkEnabled(); }
    @Override public void setHyperlinkEnabled(boolean enabled) { helper.setHyperlinkEnabled(enabled); }
    @Override public ColorStateList getHashtagColors() { return helper.getHashtagColors(); }
    @Override public void setHashtagColor(int color) { helper.setHashtagColor(color); }
    @Override public ColorStateList getMentionColors() { return helper.getMentionColors(); }
    @Override public void setMentionColor(int color) { helper.setMentionColor(color); }
    /**
     * Not a SocialView method, so callers need a SocialTextView reference to change the mention
     * pattern; the pattern is passed on to the helper.
     */
    public void setMentionPattern(java.util.regex.Pattern pattern) { helper.setMentionPattern(pattern); }
    @Override public ColorStateList getHyperlinkColors() { return helper.getHyperlinkColors(); }
    @Override public void setHyperlinkColor(int color) { helper.setHyperlinkColor(color); }
    /**
     * Tap listeners take the tapped text as a Kotlin function, so Java callers pass a Function1
     * that returns Unit.
     */
    @Override public void setOnHashtagClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnHashtagClickListener(listener); }
    @Override public void setOnMentionClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnMentionClickListener(listener); }
    @Override public void setOnHyperlinkClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnHyperlinkClickListener(listener); }
    @Override public void setHashtagTextChangedListener(OnChangedListener listener) { helper.setHashtagTextChangedListener(listener); }
    @Override public void setMentionTextChangedListener(OnChangedListener listener) { helper.setMentionTextChangedListener(listener); }
    /**
     * The word lists are whatever the helper returns; the view adds nothing.
     */
    @Override public List<String> getHashtags() { return helper.getHashtags(); }
    @Override public List<String> getMentions() { return helper.getMentions(); }
    @Override public List<String> getHyperlinks() { return helper.getHyperlinks(); }
}
