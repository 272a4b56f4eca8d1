/*
 * Copies the highlight background span id from R into a static constant at class load.
 */
package ui.resources;

import glip.gg.R;

public final class HighlightSpanIds {
    public static final int bettermovementmethod_highlight_background_span;

    static {
        bettermovementmethod_highlight_background_span = R.id.bettermovementmethod_highlight_background_span;
    }

}
