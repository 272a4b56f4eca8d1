/*
 * Keeps one TextView's social text coloured and reports typing through one TextWatcher that the
 * constructor adds. On each change, onTextChanged passes the text and the end of the changed range
 * to reportTyping, and afterTextChanged runs colorize, which strips this helper's own spans and
 * marks hashtags, mentions and links again. Each setter that changes what is marked, or how,
 * stores the value and recolours at once; the two typing-listener setters only store. The getters
 * re-read the current text with the same patterns and groups as the colouring, and only for
 * enabled kinds.
 */
package com.cyderen.base.widget.socialedit;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Does the work of a {@link SocialView} for one TextView: watches its text, colours hashtags,
 * mentions and links (and makes them tappable once a click listener is set), and reports the
 * hashtag or mention under the cursor while the user types.
 */
public class SocialViewHelper implements SocialView {

    /**
     * A hashtag name is word characters only, so "#a-b" gives "a"; the whole match, # included, is
     * what gets coloured.
     */
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    private static final Pattern MENTION = Pattern.compile("@([\\w.]+)");

    /**
     * This pattern and mentionGroup change together in setMentionPattern, so the group always
     * exists in the pattern.
     */
    private Pattern mentionPattern = MENTION;
    private int mentionGroup = 1;
    private final TextView view;
    /**
     * The view's movement method from before this helper, put back once no kind is tappable.
     */
    private final MovementMethod initialMovementMethod;
    private boolean hashtagEnabled = true;
    private boolean mentionEnabled = true;
    private boolean hyperlinkEnabled = true;
    private ColorStateList hashtagColors;
    private ColorStateList mentionColors;
    private ColorStateList hyperlinkColors;
    private Function1<? super CharSequence, Unit> hashtagClickListener;
    private Function1<? super CharSequence, Unit> mentionClickListener;
    private Function1<? super CharSequence, Unit> hyperlinkClickListener;
    private OnChangedListener hashtagChangedListener;
    private OnChangedListener mentionChangedListener;
    /** When false the text is not recoloured while it changes; the lists and listeners still work. */
    boolean autoProcess = true;
    /** When true a lone # or @ already reports an (empty) hashtag or mention being typed. */
    boolean processFirstCharacter = false;
    /**
     * Set while afterTextChanged runs colorize, so a text change raised during that pass does not
     * start a second one.
     */
    private boolean editing;

    public SocialViewHelper(TextView view) {
        this.view = view;
        this.initialMovementMethod = view.getMovementMethod();
        ColorStateList link = view.getLinkTextColors();
        // All three kinds start with the view's link colours, or with its current text colour when
        // it has none.
        if (link == null) link = ColorStateList.valueOf(view.getCurrentTextColor());
        hashtagColors = link;
        mentionColors = link;
        hyperlinkColors = link;
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only real edits report; the cursor is taken as the end of the inserted text, or
                // as the deletion point when count is 0.
                if (count > 0 || before > 0) reportTyping(s, start + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With autoProcess off, nothing is recoloured here; the finally block clears
                // editing even if colouring throws.
                if (autoProcess && !editing) {
                    editing = true;
                    try {
                        colorize(s);
                    } finally {
                        editing = false;
                    }
                }
            }
        });
    }

    /** Hashtag or mention that ends at the cursor, reported to the matching listener. */
    private void reportTyping(CharSequence text, int cursor) {
        // Clamps the cursor into the text, so an index past the end cannot be read.
        int end = Math.min(Math.max(cursor, 0), text.length());
        // Walks back from the cursor to just after the last whitespace. For "hi #ca" with the
        // cursor at 6, start stops at 3.
        int start = end;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) start--;
        // Nothing to report when the cursor sits at the text start or right after whitespace.
        if (start >= end) return;
        // Only a word that starts with # or @ counts: "#ca" gives symbol # and typed "ca", and a
        // lone "#" gives "", which is dropped unless processFirstCharacter is set.
        char symbol = text.charAt(start);
        CharSequence typed = text.subSequence(start + 1, end);
        if (typed.length() == 0 && !processFirstCharacter) return;
        // A disabled kind or a missing listener reports nothing.
        if (symbol == '#' && hashtagEnabled && hashtagChangedListener != null) {
            hashtagChangedListener.onChanged(this, typed);
        } else if (symbol == '@' && mentionEnabled && mentionChangedListener != null) {
            mentionChangedListener.onChanged(this, typed);
        }
    }

    /** Reapplies the colour (and tap) spans of the view's current text. */
    void colorize() {
        CharSequence text = view.getText();
        // Plain text cannot carry spans. A non-editable view gets its text set again as spannable,
        // and the watcher then colours it when autoProcess is on. An EditText's text is left as it
        // is.
        if (text instanceof Spannable) {
            colorize((Spannable) text);
        } else if (text != null && text.length() > 0 && !(view instanceof EditText)) {
            view.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    private void colorize(Spannable text) {
        // Removes only SocialSpan marks, so spans added elsewhere survive and a recolour never
        // stacks duplicates.
        for (Object span : text.getSpans(0, text.length(), SocialSpan.class)) text.removeSpan(span);
        // clickable becomes true when any enabled kind has a click listener, even if its pattern
        // matches nothing.
        boolean clickable = false;
        if (hashtagEnabled) clickable |= mark(text, HASHTAG, 1, hashtagColors, hashtagClickListener);
        if (mentionEnabled) clickable |= mark(text, mentionPattern, mentionGroup, mentionColors, mentionClickListener);
        if (hyperlinkEnabled) clickable |= mark(text, Patterns.WEB_URL, 0, hyperlinkColors, hyperlinkClickListener);
        // A tappable view that is not an EditText needs LinkMovementMethod for taps to reach the
        // spans; an EditText keeps its own method.
        if (clickable && !(view instanceof EditText) && !(view.getMovementMethod() instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!clickable && view.getMovementMethod() instanceof LinkMovementMethod
                && !(initialMovementMethod instanceof LinkMovementMethod)) {
            // Once nothing is tappable, the view gets back its own method, unless that was already
            // a LinkMovementMethod.
            view.setMovementMethod(initialMovementMethod);
        }
    }

    private boolean mark(Spannable text, Pattern pattern, int group, ColorStateList colors,
                         Function1<? super CharSequence, Unit> listener) {
        Matcher matcher = pattern.matcher(text);
        // The colour is picked once for the view's current drawable state and fixed in each span;
        // a later state change shows only after the next recolour.
        int color = colors.getColorForState(view.getDrawableState(), colors.getDefaultColor());
        while (matcher.find()) {
            String value = matcher.group(group);
            // The span covers the whole match, while a tap hands over only the group's text; with
            // no listener, the match is only coloured.
            text.setSpan(listener != null ? new TapSpan(color, value, listener) : new ColorSpan(color),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Tells whether a listener is set, not whether anything matched.
        return listener != null;
    }

    private static List<String> find(CharSequence text, Pattern pattern, int group) {
        List<String> found = new ArrayList<>();
        // Null text gives an empty list, and each call returns a new list.
        if (text == null) return found;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) found.add(matcher.group(group));
        return found;
    }

    /** Marks the spans this helper owns, so a recolouring removes only those. */
    private interface SocialSpan {
    }

    /**
     * A plain foreground colour that colorize can recognise as its own and remove.
     */
    private static final class ColorSpan extends ForegroundColorSpan implements SocialSpan {
        ColorSpan(int color) {
            super(color);
        }
    }

    private static final class TapSpan extends ClickableSpan implements SocialSpan {
        private final int color;
        private final String value;
        private final Function1<? super CharSequence, Unit> listener;

        TapSpan(int color, String value, Function1<? super CharSequence, Unit> listener) {
            this.color = color;
            this.value = value;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Hands the listener the group text that was captured when the span was made.
            listener.invoke(value);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Sets only the colour; without the ClickableSpan default, the text is not underlined.
            paint.setColor(color);
        }
    }

    @Override
    public boolean isHashtagEnabled() {
        return hashtagEnabled;
    }

    @Override
    public void setHashtagEnabled(boolean enabled) {
        hashtagEnabled = enabled;
        // Recolours right away, so turning a kind off removes its spans and turning it on adds
        // them.
        colorize();
    }

    @Override
    public boolean isMentionEnabled() {
        return mentionEnabled;
    }

    @Override
    public void setMentionEnabled(boolean enabled) {
        mentionEnabled = enabled;
        colorize();
    }

    @Override
    public boolean isHyperlinkEnabled() {
        return hyperlinkEnabled;
    }

    @Override
    public void setHyperlinkEnabled(boolean enabled) {
        hyperlinkEnabled = enabled;
        colorize();
    }

    @Override
    public ColorStateList getHashtagColors() {
        return hashtagColors;
    }

    @Override
    public void setHashtagColor(int color) {
        // One colour for every state replaces the colour list taken from the view.
        hashtagColors = ColorStateList.valueOf(color);
        colorize();
    }

    @Override
    public ColorStateList getMentionColors() {
        return mentionColors;
    }

    @Override
    public void setMentionColor(int color) {
        mentionColors = ColorStateList.valueOf(color);
        colorize();
    }

    @Override
    public ColorStateList getHyperlinkColors() {
        return hyperlinkColors;
    }

    @Override
    public void setHyperlinkColor(int color) {
        hyperlinkColors = ColorStateList.valueOf(color);
        colorize();
    }

    @Override
    public void setOnHashtagClickListener(Function1<? super CharSequence, Unit> listener) {
        hashtagClickListener = listener;
        colorize();
    }

    /** Marks what [pattern] matches as mentions (its first group, or the whole match when it has none). */
    public void setMentionPattern(Pattern pattern) {
        mentionPattern = pattern;
        // matcher("") only reads the group count: "@(\\w+)" uses group 1, and "@\\w+" has no
        // group, so it uses the whole match, @ included.
        mentionGroup = pattern.matcher("").groupCount() > 0 ? 1 : 0;
        colorize();
    }

    @Override
    public void setOnMentionClickListener(Function1<? super CharSequence, Unit> listener) {
        mentionClickListener = listener;
        colorize();
    }

    @Override
    public void setOnHyperlinkClickListener(Function1<? super CharSequence, Unit> listener) {
        hyperlinkClickListener = listener;
        colorize();
    }

    @Override
    public void setHashtagTextChangedListener(OnChangedListener listener) {
        // Only reportTyping reads the typing listeners, so no recolour is needed.
        hashtagChangedListener = listener;
    }

    @Override
    public void setMentionTextChangedListener(OnChangedListener listener) {
        mentionChangedListener = listener;
    }

    @Override
    public List<String> getHashtags() {
        // A disabled kind gives an empty list even when its text is present.
        return hashtagEnabled ? find(view.getText(), HASHTAG, 1) : new ArrayList<>();
    }

    @Override
    public List<String> getMentions() {
        return mentionEnabled ? find(view.getText(), mentionPattern, mentionGroup) : new ArrayList<>();
    }

    @Override
    public List<String> getHyperlinks() {
        return hyperlinkEnabled ? find(view.getText(), Patterns.WEB_URL, 0) : new ArrayList<>();
    }
}
