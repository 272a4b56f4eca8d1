package ui.resources;

public final class HighlightSpanIds {
    public static final int bettermovementmethod_highlight_background_span;

    static {
        // Resource id; it must match the packaged resources or lookups fail.
        bettermovementmethod_highlight_background_span = 2131362042;
    }

}
