/*
 * Adds EmojiCompat handling to SocialTextView by sending input filters, all-caps and the
 * transformation method through one EmojiTextViewHelper.
 */
package com.cyderen.base.widget.socialedit;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/** SocialTextView that draws emoji with EmojiCompat where the system font lacks them. */
public class EmojiSocialTextView extends SocialTextView {
    private EmojiTextViewHelper emojiHelper;

    public EmojiSocialTextView(Context context) {
        this(context, null);
    }

    public EmojiSocialTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiSocialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEmojiHelper().updateTransformationMethod();
    }

    /**
     * The helper is created on first use because the superclass constructor can call setFilters or
     * setAllCaps before this class's fields are initialised.
     */
    private EmojiTextViewHelper getEmojiHelper() {
        if (emojiHelper == null) emojiHelper = new EmojiTextViewHelper(this);
        return emojiHelper;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The helper returns the given filters with its emoji filter added, so filters set here
        // keep the emoji processing.
        super.setFilters(getEmojiHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // The helper is told as well, so its transformation keeps working when all caps is on.
        getEmojiHelper().setAllCaps(allCaps);
    }
}
