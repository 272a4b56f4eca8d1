/*
 * Ties a SocialViewHelper to a multi-autocomplete field and chooses which suggestion adapter is
 * active. Every text change calls pickAdapter with the end of the inserted text. pickAdapter walks
 * back to the start of the current word and picks the hashtag adapter, the mention adapter or
 * none, by that word's first character. SymbolTokenizer then tells the autocomplete base class
 * which part of the word a chosen suggestion replaces. Colouring, listeners and word lists all
 * live in the helper, and the SocialView methods only forward to it.
 */
package com.cyderen.base.widget.socialedit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Input field that colours hashtags, mentions and links and suggests completions: while a #word
 * is typed the hashtag adapter drops down, while an @word is typed the mention adapter does. A
 * chosen suggestion replaces the word after its symbol.
 */
public class SocialAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView implements SocialView {
    private final SocialViewHelper helper;
    /**
     * Stays inactive until pickAdapter hands it to setAdapter; setting it here does not show it
     * right away.
     */
    private ArrayAdapter<?> hashtagAdapter;
    private ArrayAdapter<?> mentionAdapter;

    public SocialAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before the tokenizer and the watcher, because pickAdapter reads the hashtag and
        // mention settings from it on every change.
        helper = new SocialViewHelper(this);
        // Decides which part of the current word a selected suggestion replaces; see
        // SymbolTokenizer.
        setTokenizer(new SymbolTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is where the inserted text ends, which is the cursor position
                // after a typed character.
                pickAdapter(s, start + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        helper.colorize();
    }

    /** Shows the adapter of the symbol that starts the word at the cursor. */
    private void pickAdapter(CharSequence text, int cursor) {
        // Clamped so that a position past either end cannot index outside the text.
        int end = Math.min(Math.max(cursor, 0), text.length());
        int start = end;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) start--;
        ArrayAdapter<?> wanted = null;
        // An empty word, with the cursor at 0 or right after whitespace, leaves wanted null.
        // Example: "hi #fo" with the cursor at 6 walks back to 3, finds '#', and picks the hashtag
        // adapter if hashtags are enabled.
        if (start < end) {
            char symbol = text.charAt(start);
            if (symbol == '#' && isHashtagEnabled()) wanted = hashtagAdapter;
            else if (symbol == '@' && isMentionEnabled()) wanted = mentionAdapter;
        }
        // Swaps only when the choice has changed; null removes the adapter, so no dropdown appears
        // for plain words.
        if (getAdapter() != wanted) setAdapter(wanted);
    }

    /** Words start after whitespace and a # or @; a chosen word ends with a space. */
    private static final class SymbolTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) i--;
            // The token starts after the # or @, so the symbol is kept. For "hi #fo" at 6 the
            // token starts at 4, and choosing "food" gives "hi #food ".
            if (i < cursor && (text.charAt(i) == '#' || text.charAt(i) == '@')) i++;
            return i;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) i++;
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // After the insert the cursor sits after this space, so pickAdapter sees an empty word
            // and drops the adapter.
            return text + " ";
        }
    }

    public ArrayAdapter<?> getHashtagAdapter() {
        return hashtagAdapter;
    }

    public void setHashtagAdapter(ArrayAdapter<?> adapter) {
        hashtagAdapter = adapter;
    }

    public ArrayAdapter<?> getMentionAdapter() {
        return mentionAdapter;
    }

    public void setMentionAdapter(ArrayAdapter<?> adapter) {
        mentionAdapter = adapter;
    }

    /** When false the text is not recoloured while it is typed. */
    public boolean isAutoProcessEnabled() {
        // The state lives on the helper, so the helper's own checks see a change made here at
        // once.
        return helper.autoProcess;
    }

    public void setAutoProcessEnabled(boolean enabled) {
        helper.autoProcess = enabled;
    }

    /** When true a lone # or @ already reports an empty word to the changed listeners. */
    public boolean getProcessFirstCharacter() {
        return helper.processFirstCharacter;
    }

    public void setProcessFirstCharacter(boolean process) {
        helper.processFirstCharacter = process;
    }

    public SocialViewHelper getHelper() {
        return helper;
    }

    /**
     * The SocialView methods all forward to the helper, so enabling or colouring through
     * getHelper() has the same effect as doing it through the view.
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
    @Override public ColorStateList getHyperlinkColors() { return helper.getHyperlinkColors(); }
    @Override public void setHyperlinkColor(int color) { helper.setHyperlinkColor(color); }
    @Override public void setOnHashtagClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnHashtagClickListener(listener); }
    @Override public void setOnMentionClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnMentionClickListener(listener); }
    @Override public void setOnHyperlinkClickListener(Function1<? super CharSequence, Unit> listener) { helper.setOnHyperlinkClickListener(listener); }
    @Override public void setHashtagTextChangedListener(OnChangedListener listener) { helper.setHashtagTextChangedListener(listener); }
    @Override public void setMentionTextChangedListener(OnChangedListener listener) { helper.setMentionTextChangedListener(listener); }
    @Override public List<String> getHashtags() { return helper.getHashtags(); }
    @Override public List<String> getMentions() { return helper.getMentions(); }
    @Override public List<String> getHyperlinks() { return helper.getHyperlinks(); }
}
